/*
 * Stand-in for the Alipay SDK's PayTask (billing: no payment can be made here). payV2 answers what the
 * package-private fields hold, which is always "6001", the user cancelled: unpaid. Only test code
 * (com.alipay.sdk.app.AlipayTestHook under src/test/java) may set them to a paid answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	static final String UNPAID_STATUS = "6001";
	static final String UNPAID_MEMO = "用户中途取消";

	static String resultStatus = UNPAID_STATUS;
	static String result = "";
	static String memo = UNPAID_MEMO;

	public PayTask(Activity activity) {
	}

	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> answer = new HashMap<String, String>();
		answer.put("resultStatus", resultStatus);
		answer.put("result", result);
		answer.put("memo", memo);
		return answer;
	}

	public String getVersion() {
		return "15.8.12";
	}
}
