/*
 * Dp2Px scales dp by the screen density and adds 0.5 to round, so 10dp at density 1.5 becomes
 * 15px.
 */
package com.britedex.utils;

import android.content.Context;

/**
 * Screen measures for laying out picture grids.
 */
public class SysUtils {

	public static int Dp2Px(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
