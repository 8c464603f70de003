/*
 * Activity that adds nothing to Umeng's share callback activity and inherits all its behavior.
 */
package com.britedex.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
