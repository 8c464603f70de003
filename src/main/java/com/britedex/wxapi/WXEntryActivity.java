/*
 * Activity that adds nothing to Umeng's weixin callback activity; all its behavior is inherited.
 */
package com.britedex.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
