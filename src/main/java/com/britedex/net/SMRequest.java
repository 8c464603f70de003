package com.britedex.net;

import android.content.Context;
import android.os.Handler;

import com.britedex.util.HttpUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asynchronous request on a path relative to the app's server: posts the key/value pairs on a
 * worker thread and hands the reply to the listener on the main thread.
 */
public class SMRequest {

	public static final String BASE_URL = "https://www.venueapp.example/";

	/**
	 * @param params pairs {key, value}, sent form-encoded
	 */
	public static void send(final String relPath, String[][] params, final SMCallbackListener l, Context ctx) {
		final Map<String, String> map = new LinkedHashMap<String, String>();
		for (String[] p : params) {
			map.put(p[0], p[1]);
		}
		final Handler handler = new Handler(ctx.getMainLooper());
		new Thread() {
			public void run() {
				String body = null;
				try {
					body = HttpUtils.requstHttp(BASE_URL + relPath, map);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final ResponseResult result = new ResponseResult(body);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (l != null) {
							l.onSuccess(result);
						}
					}
				});
			}
		}.start();
	}
}
