/*
 * Stand-in for Umeng Share 6.x's Sina Weibo callback screen (Umeng Share is not served): Weibo never
 * calls back here, so it closes at once.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
