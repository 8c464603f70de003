/*
 * Stand-in for the Alipay SDK's AuthTask (billing: no Alipay account can be authorised here). authV2
 * answers what the package-private fields hold, which is always "6001", the user cancelled: not
 * authorised. Only test code (com.alipay.sdk.app.AlipayTestHook under src/test/java) may set them to an
 * authorised answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

	static final String UNAUTHORISED_STATUS = "6001";
	static final String UNAUTHORISED_MEMO = "用户中途取消";

	static String resultStatus = UNAUTHORISED_STATUS;
	static String result = "";
	static String memo = UNAUTHORISED_MEMO;

	public AuthTask(Activity activity) {
	}

	public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
		Map<String, String> answer = new HashMap<String, String>();
		answer.put("resultStatus", resultStatus);
		answer.put("result", result);
		answer.put("memo", memo);
		return answer;
	}
}
