/*
 * Blurs a bitmap by averaging each ARGB channel over a box. fastblur copies the input to a mutable
 * ARGB_8888 bitmap and reads its pixels. It then runs blurLine twice along rows and then down
 * columns, swapping two buffers. index maps a line and a position to the flat pixel array.
 */
package com.welmenix.util;

import android.graphics.Bitmap;

/**
 * 图片模糊
 */
public class BitmapHelper {

	/**
	 * 模糊图片（横竖两遍均值模糊，各做两次）
	 *
	 * @param radius 模糊半径（像素）
	 * @return 新的模糊图片；radius 小于 1 时为 null
	 */
	public static Bitmap fastblur(Bitmap sentBitmap, int radius) {
		if (radius < 1 || sentBitmap == null) {
			return null;
		}
		// The input is copied, so sentBitmap stays unchanged.
		Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		// Each pass blurs rows from pix into tmp, then columns from tmp back into pix, so after
		// both passes the result is in pix.
		for (int pass = 0; pass < 2; pass++) {
			blurLine(pix, tmp, w, h, radius, true);
			blurLine(tmp, pix, w, h, radius, false);
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * 一个方向的均值模糊
	 */
	private static void blurLine(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
		int lines = horizontal ? h : w;
		int len = horizontal ? w : h;
		for (int line = 0; line < lines; line++) {
			long a = 0, r = 0, g = 0, b = 0;
			int count = 0;
			// Primes the window with the positions 0..radius that lie inside the line; positions
			// past an edge are left out, so edge pixels average fewer samples.
			for (int i = -radius; i <= radius; i++) {
				if (i >= 0 && i < len) {
					int p = in[index(line, i, w, horizontal)];
					a += (p >>> 24); r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
					count++;
				}
			}
			for (int i = 0; i < len; i++) {
				// Integer division per channel: with radius 1, a line of 10, 20, 30, 60 gives 15,
				// 20, 36 and 45 as the window slides and drops 10, then 20.
				out[index(line, i, w, horizontal)] = (int) ((a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count));
				int outIndex = i - radius;
				int inIndex = i + radius + 1;
				if (outIndex >= 0) {
					int p = in[index(line, outIndex, w, horizontal)];
					a -= (p >>> 24); r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
					count--;
				}
				if (inIndex < len) {
					int p = in[index(line, inIndex, w, horizontal)];
					a += (p >>> 24); r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
					count++;
				}
			}
		}
	}

	private static int index(int line, int i, int w, boolean horizontal) {
		// Rows are stored with stride w, so one step down a column adds w.
		return horizontal ? line * w + i : i * w + line;
	}
}
