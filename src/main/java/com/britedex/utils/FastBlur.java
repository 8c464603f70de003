package com.britedex.utils;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap for the frosted backgrounds behind course and card headers: a box blur of the
 * given radius run across the rows and then down the columns.
 */
public class FastBlur {

	/**
	 * @param canReuseInBitmap blur sentBitmap itself (it must be mutable) instead of a copy
	 * @return the blurred bitmap, or null when radius is below 1
	 */
	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		if (radius < 1) {
			return null;
		}
		Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		blurPass(pix, tmp, w, h, radius, 1, w);
		blurPass(tmp, pix, h, w, radius, w, 1);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Averages each pixel with its neighbours within radius along one direction. A line is
	 * len pixels apart by step; successive lines start lineStep apart.
	 */
	private static void blurPass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				int from = Math.max(0, i - radius);
				int to = Math.min(len - 1, i + radius);
				for (int k = from; k <= to; k++) {
					int p = in[base + k * step];
					a += (p >>> 24) & 0xff;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
			}
		}
	}
}
