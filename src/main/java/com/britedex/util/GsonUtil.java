package com.britedex.util;

import com.google.gson.Gson;

/**
 * Turns objects into JSON text and back.
 */
public class GsonUtil {

	public static String getJsonStr(Object object) {
		return new Gson().toJson(object);
	}

	public static <T> T getObject(String json, Class<T> cls) {
		return new Gson().fromJson(json, cls);
	}
}
