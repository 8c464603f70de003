/*
 * Stand-in for Umeng Share 6.x's WeChat callback screen (Umeng Share is not served): WeChat never
 * calls back here, so it closes at once.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
