package com.britedex.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.britedex.util.HostConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version of the app to a file on a worker thread, then stops.
 */
public class AppUpdateService extends Service {

	private static final String EXTRA_SAVE_PATH = "savePath";
	private static final String EXTRA_URL = "url";

	public static void start(Context context, String savePath, String url) {
		Intent intent = new Intent(context, AppUpdateService.class);
		intent.putExtra(EXTRA_SAVE_PATH, savePath);
		intent.putExtra(EXTRA_URL, url);
		context.startService(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final String savePath = intent.getStringExtra(EXTRA_SAVE_PATH);
		final String url = intent.getStringExtra(EXTRA_URL);
		new Thread() {
			public void run() {
				try {
					download(url, savePath);
				} catch (Exception e) {
					e.printStackTrace();
				}
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}

	private static void download(String url, String savePath) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(HostConfig.rewrite(url)).openConnection();
		try {
			con.setConnectTimeout(15000);
			con.setReadTimeout(30000);
			InputStream is = con.getInputStream();
			File file = new File(savePath);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			OutputStream os = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = is.read(buffer)) > 0) {
					os.write(buffer, 0, len);
				}
			} finally {
				os.close();
				is.close();
			}
		} finally {
			con.disconnect();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
