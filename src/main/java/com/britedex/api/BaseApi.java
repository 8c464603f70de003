/*
 * Holds the server base URL that the API classes build on, and checks whether a JSON response
 * reports success.
 */
package com.britedex.api;

import org.json.JSONObject;

public class BaseApi {
	// http请求url
	protected static final String baseUrl = "https://www.fitness-app.example/";

	public static String getbaseurl() {
		return baseUrl;
	}

	/**
	 * 检查返回结果是否成功
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public static boolean isSuccess(String response)
			throws Exception {
        JSONObject obj = new JSONObject(response);
        // Returns true only if "success" exists and getString yields exactly "true"; {} or
        // {"success":"false"} gives false, and malformed text throws.
        if ( obj.has("success") ) {
                String result = obj.getString("success");
                if ( result.equals("true") ) {
                        return true;
                }
                else{
                    return false;
                }
        }
        return false;
	}

}
