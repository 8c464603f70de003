/*
 * Replacement for afinal's FinalBitmap (the afinal library is not served by Maven Central). The app
 * only creates it (FinalBitmap.create) and never displays through it, so this is the shared instance
 * and nothing more.
 */
package net.tsz.afinal;

import android.content.Context;

public class FinalBitmap {

	private static FinalBitmap instance;

	private FinalBitmap() {
	}

	public static synchronized FinalBitmap create(Context context) {
		if (instance == null) {
			instance = new FinalBitmap();
		}
		return instance;
	}
}
