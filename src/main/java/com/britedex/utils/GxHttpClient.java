package com.britedex.utils;

import com.britedex.util.HttpUtils;

/**
 * POSTs to an address whose parameters are all in its query string.
 */
public class GxHttpClient {

	/**
	 * Returns the reply body, or null when the call fails.
	 */
	public static String httpPost(String urlWithQuery) {
		try {
			return HttpUtils.requstHttp(urlWithQuery, null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
