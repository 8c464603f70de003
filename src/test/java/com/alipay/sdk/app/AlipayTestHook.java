package com.alipay.sdk.app;

/**
 * Test-only switch for the Alipay stand-ins (stubs/android/com/alipay/sdk/app): makes PayTask.payV2
 * answer paid ("9000") and AuthTask.authV2 answer authorised ("9000", result_code 200) until reset().
 * Main code has no way to do this.
 */
public final class AlipayTestHook {

	private AlipayTestHook() {
	}

	/** From now on every payV2 answers "9000" (paid) with the given result string. */
	public static void payAsPaid(String result) {
		PayTask.resultStatus = "9000";
		PayTask.result = result;
		PayTask.memo = "";
	}

	/** From now on every authV2 answers "9000" with result_code 200 and the given auth code. */
	public static void authoriseAs(String authCode, String userId) {
		AuthTask.resultStatus = "9000";
		AuthTask.result = "success=true&auth_code=" + authCode + "&result_code=200&user_id=" + userId;
		AuthTask.memo = "";
	}

	/** Back to the default: unpaid and not authorised ("6001", user cancelled). */
	public static void reset() {
		PayTask.resultStatus = PayTask.UNPAID_STATUS;
		PayTask.result = "";
		PayTask.memo = PayTask.UNPAID_MEMO;
		AuthTask.resultStatus = AuthTask.UNAUTHORISED_STATUS;
		AuthTask.result = "";
		AuthTask.memo = AuthTask.UNAUTHORISED_MEMO;
	}
}
