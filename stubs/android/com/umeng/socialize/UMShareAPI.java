/*
 * Stand-in for Umeng Share 6.x's UMShareAPI (Umeng Share is not served by Maven Central): the app only
 * forwards activity results to it; with no share ever sent there is nothing to deliver.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

	private static final UMShareAPI instance = new UMShareAPI();

	private UMShareAPI() {
	}

	public static UMShareAPI get(Context context) {
		return instance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
