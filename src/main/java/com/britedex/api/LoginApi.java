package com.britedex.api;

import android.util.Log;

import com.britedex.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class LoginApi extends BaseApi {

	private static final String loginUrl = BaseApi.getbaseurl() + "App/login.do";
	
	/**
	 * 登陆信息
	 * @param username 用户名
	 * @param password 密码
	 * @param mylng 经度
	 * @param mylat 纬度
	 * @return
	 */
	public static String getLoginUrl(String username, String password, String mylng, String mylat) {
		// 拼接参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", username));
		params.add(new BasicNameValuePair("upass", password));
		params.add(new BasicNameValuePair("mylng", mylng));
		params.add(new BasicNameValuePair("mylat", mylat));
		
		Log.e("TAG", "用户名" + username);
		String queryString = URLEncodedUtils.format(params, "UTF-8");

		return loginUrl + "?" + queryString;
	}
	
	/**
	 * 发送登陆请求
	 * @param mobile 手机号（用户名）
	 * @param password 密码
	 * @param mylng 经度
	 * @param mylat 纬度
	 * @return 服务器返回结果，失败时为null
	 */
	public static String login(String mobile, String password, String mylng , String mylat ) {
		// 拼接参数
		Map<String, String> params = new HashMap<String, String>();
	    params.put("mobile", mobile);
	    params.put("upass", password);
	    params.put("mylng", mylng);
	    params.put("mylat", mylat);

		String result = null;
		try {
			result = HttpUtils.requstHttp(loginUrl, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

}
