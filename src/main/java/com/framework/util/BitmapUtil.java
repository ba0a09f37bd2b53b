/*
 * Blurs a bitmap with a separable box blur: fastblur copies it, then blurLine runs once along rows
 * into tmp and once along columns back into pix.
 */
package com.framework.util;

import android.graphics.Bitmap;

/**
 * 图片处理
 */
public class BitmapUtil {

	/**
	 * 模糊：对图片的副本做横向、纵向两遍盒式模糊，radius为半径（像素）
	 */
	public static Bitmap fastblur(Bitmap sentBitmap, int radius) {
		Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		// Rows: len w, h lines, points 1 apart, lines w apart. The second call swaps them, len h,
		// w lines, step w, lineStep 1, which walks columns.
		blurLine(pix, tmp, w, h, 1, w, radius);
		blurLine(tmp, pix, h, w, w, 1, radius);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * 沿一个方向模糊：lines条线，每条len个点，点间距step，线间距lineStep；边缘取边上的点
	 */
	private static void blurLine(int[] in, int[] out, int len, int lines, int step, int lineStep, int radius) {
		// Window width, e.g. radius 2 gives 5 samples, each weighted 1/5.
		int div = 2 * radius + 1;
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				// Indices below 0 clamp to the first point, so with radius 2 the first window
				// counts point 0 three times plus points 1 and 2.
				int c = in[base + Math.min(Math.max(i, 0), len - 1) * step];
				a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
			}
			for (int i = 0; i < len; i++) {
				// Write the average, then slide by dropping point i-radius and adding point
				// i+radius+1, both clamped to the ends, so each point costs the same whatever the
				// radius.
				out[base + i * step] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | (b / div);
				int cOut = in[base + Math.max(i - radius, 0) * step];
				int cIn = in[base + Math.min(i + radius + 1, len - 1) * step];
				a += (cIn >>> 24) - (cOut >>> 24);
				r += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
				g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
				b += (cIn & 0xff) - (cOut & 0xff);
			}
		}
	}
}
