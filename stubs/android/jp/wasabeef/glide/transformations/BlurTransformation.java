/*
 * Replacement for glide-transformations' BlurTransformation(Context, int) on Glide 3 (the served
 * 1.0.6 lacks this constructor and 2.x is not served). Blurs the bitmap with a box blur of the given
 * radius, one horizontal and one vertical pass.
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {

	private final int radius;

	public BlurTransformation(Context context, int radius) {
		super(context);
		this.radius = radius;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		int width = toTransform.getWidth();
		int height = toTransform.getHeight();
		int[] pixels = new int[width * height];
		toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
		int[] buffer = new int[width * height];
		blur(pixels, buffer, width, height, 1, width);
		blur(buffer, pixels, height, width, width, 1);

		Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	/**
	 * Averages each pixel with the radius pixels either side of it along one direction (edges
	 * repeated). lines lines of length pixels; step is the distance between neighbours in a line,
	 * lineStep the distance between the starts of two lines.
	 */
	private void blur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
		int r = Math.min(radius, length - 1);
		int window = 2 * r + 1;
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			int a = 0, red = 0, green = 0, blue = 0;
			for (int i = -r; i <= r; i++) {
				int p = in[start + clamp(i, length) * step];
				a += p >>> 24;
				red += (p >> 16) & 0xff;
				green += (p >> 8) & 0xff;
				blue += p & 0xff;
			}
			for (int i = 0; i < length; i++) {
				out[start + i * step] = ((a / window) << 24) | ((red / window) << 16) | ((green / window) << 8) | (blue / window);
				int leaving = in[start + clamp(i - r, length) * step];
				int entering = in[start + clamp(i + r + 1, length) * step];
				a += (entering >>> 24) - (leaving >>> 24);
				red += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
				green += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
				blue += (entering & 0xff) - (leaving & 0xff);
			}
		}
	}

	private static int clamp(int i, int length) {
		return i < 0 ? 0 : (i >= length ? length - 1 : i);
	}

	@Override
	public String getId() {
		return "BlurTransformation(radius=" + radius + ")";
	}
}
