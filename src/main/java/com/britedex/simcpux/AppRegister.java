/*
 * On any broadcast it receives, creates an API object through the SDK's WXAPIFactory with the
 * receiving context and a null app id, then drops it.
 */
package com.britedex.simcpux;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		WXAPIFactory.createWXAPI(context, null);
	}
}
