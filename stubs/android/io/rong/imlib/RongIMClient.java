/*
 * Stand-in for RongCloud IMLib's RongIMClient (the IM SDK is not served): the connect callback and its
 * error codes, which RongIM.connect uses.
 */
package io.rong.imlib;

public class RongIMClient {

	private RongIMClient() {
	}

	public abstract static class ConnectCallback {

		public abstract void onTokenIncorrect();

		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);
	}

	public enum ErrorCode {
		UNKNOWN, RC_NET_UNAVAILABLE, RC_CONN_USER_OR_PASSWD_ERROR
	}
}
