/*
 * shareWeb builds a UMWeb from the title, description and chosen thumbnail, attaches it to a
 * ShareAction for the given platform and starts it. shareWebs only forwards its arguments
 * unchanged to shareWeb.
 */
package com.britedex.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web link through Umeng to WeChat friends or Moments. The thumbnail is imageUrl when it is
 * given, else the drawable imageID. The outcome is shown as a Toast.
 */
public class ShareUtils {

	/**
	 * activity is final because the anonymous listener's callbacks use it to show their Toasts.
	 */
	public static void shareWeb(final Activity activity, String webUrl, String title, String description,
			String imageUrl, int imageID, SHARE_MEDIA platform) {
		UMWeb web = new UMWeb(webUrl);
		web.setTitle(title);
		web.setDescription(description);
		// TextUtils.isEmpty counts both null and "" as missing, so either falls back to the
		// drawable imageID.
		if (TextUtils.isEmpty(imageUrl)) {
			web.setThumb(new UMImage(activity, imageID));
		} else {
			web.setThumb(new UMImage(activity, imageUrl));
		}
		new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {
			}

			@Override
			public void onResult(SHARE_MEDIA share_media) {
				Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(SHARE_MEDIA share_media, Throwable throwable) {
				Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(SHARE_MEDIA share_media) {
				Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
			}
		}).share();
	}

	public static void shareWebs(Activity activity, String webUrl, String title, String description,
			String imageUrl, int imageID, SHARE_MEDIA platform) {
		shareWeb(activity, webUrl, title, description, imageUrl, imageID, platform);
	}
}
