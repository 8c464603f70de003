/*
 * Stand-in for the JiaoZi video player's JZUtils (the app's fork is not served): finds the activity
 * and window behind a context, as the player does to hide the action bar and go fullscreen.
 */
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

public class JZUtils {

	public static AppCompatActivity getAppCompActivity(Context context) {
		Activity activity = scanForActivity(context);
		return activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
	}

	public static Window getWindow(Context context) {
		return scanForActivity(context).getWindow();
	}

	private static Activity scanForActivity(Context context) {
		while (context instanceof ContextWrapper && !(context instanceof Activity)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return (Activity) context;
	}
}
