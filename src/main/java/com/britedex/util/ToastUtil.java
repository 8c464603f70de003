package com.britedex.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts shown without a Context at hand; uses the running application's.
 */
public class ToastUtil {

	public static void showShort(String msg) {
		Context context = appContext();
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	private static Context appContext() {
		try {
			return (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
