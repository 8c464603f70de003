package com.britedex.utils;

import java.security.MessageDigest;

/**
 * MD5 of a password before it is sent at login and registration.
 */
public class MD5 {

	/**
	 * The MD5 of text's UTF-8 bytes as 32 lower-case hex digits.
	 */
	public static String digest(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
