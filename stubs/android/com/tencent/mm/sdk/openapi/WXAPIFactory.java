/*
 * Stand-in for the old WeChat SDK's WXAPIFactory (libammsdk's com.tencent.mm.sdk is not served; no
 * WeChat app is on this machine): hands out an API object that does nothing.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
		};
	}
}
