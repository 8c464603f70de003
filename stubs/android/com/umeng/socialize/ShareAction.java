/*
 * Stand-in for Umeng Share 6.x's ShareAction (Umeng Share is not served and no WeChat app is on this
 * machine): nothing is sent. share() reports onStart, then onError ("WeChat is not installed", as
 * Umeng does when the target app is missing), on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

	private SHARE_MEDIA platform;
	private UMWeb media;
	private UMShareListener listener;

	public ShareAction(Activity activity) {
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction withMedia(UMWeb media) {
		this.media = media;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public void share() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onStart(platform);
					listener.onError(platform, new Throwable("2008 WeChat is not installed"));
				}
			}
		});
	}
}
