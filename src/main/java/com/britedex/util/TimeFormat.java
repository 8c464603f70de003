/*
 * Turns milliseconds into a zero-padded mm:ss string of the time left after whole hours are taken
 * out.
 */
package com.britedex.util;

public class TimeFormat {
	public static String getHours(long time) {

		long second = time / 1000;// 转化为秒数

		long rh = second / 60 / 60;// 小时（余数）
		long rm = (second - rh * 60 * 60) / 60;// 分钟余数
		long rs = second - rh * 60 * 60 - rm * 60;// 秒余数

		String rHou = rh + "";// 补零

		String rMin = rm + "";

		String rSs = rs + "";

		rHou = rh < 10 ? ("0" + rHou) : rHou;

		rMin = rm < 10 ? ("0" + rMin) : rMin;

		rSs = rs < 10 ? ("0" + rSs) : rSs;

		// Hours are split off but not returned: 3,725,000 ms gives 1 h, 2 min and 5 s, and the
		// method returns "02:05".
		return rMin + ":" + rSs;// 格式化
	}
}
