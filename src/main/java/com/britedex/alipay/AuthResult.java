package com.britedex.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of the Alipay SDK's AuthTask.authV2: resultStatus ("9000" = done) and result,
 * whose "&"-separated fields carry result_code ("200" = authorised) and auth_code.
 */
public class AuthResult {

	private String resultStatus;
	private String result;
	private String resultCode;
	private String authCode;

	/**
	 * @param removeBrackets strip the double quotes around the values inside result
	 */
	public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
		if (TextUtils.isEmpty(result)) {
			return;
		}
		for (String field : result.split("&")) {
			if (field.startsWith("result_code=")) {
				resultCode = value(field, removeBrackets);
			} else if (field.startsWith("auth_code=")) {
				authCode = value(field, removeBrackets);
			}
		}
	}

	private static String value(String field, boolean removeBrackets) {
		String v = field.substring(field.indexOf('=') + 1);
		if (removeBrackets && v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
			v = v.substring(1, v.length() - 1);
		}
		return v;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getAuthCode() {
		return authCode;
	}
}
