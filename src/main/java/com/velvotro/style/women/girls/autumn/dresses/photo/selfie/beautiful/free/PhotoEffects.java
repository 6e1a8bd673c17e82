package com.velvotro.style.women.girls.autumn.dresses.photo.selfie.beautiful.free;

import android.graphics.Bitmap;
import android.graphics.Color;

// The effects of the effects grid; each returns a new picture computed from the pixels of src.
public class PhotoEffects {

	// adds value to each colour channel
	public static Bitmap doBrightness(Bitmap src, int value) {
		int width = src.getWidth(), height = src.getHeight();
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			pixels[i] = Color.argb(Color.alpha(p), clamp(Color.red(p) + value),
					clamp(Color.green(p) + value), clamp(Color.blue(p) + value));
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	// the pixel weighs value, each neighbour 1
	public static Bitmap smooth(Bitmap src, double value) {
		double[][] matrix = { { 1, 1, 1 }, { 1, value, 1 }, { 1, 1, 1 } };
		return convolve(src, matrix, value + 8);
	}

	public static Bitmap applyGaussianBlur(Bitmap src) {
		double[][] matrix = { { 1, 2, 1 }, { 2, 4, 2 }, { 1, 2, 1 } };
		return convolve(src, matrix, 16);
	}

	// the pixel weighs weight, its four side neighbours -2 each
	public static Bitmap sharpen(Bitmap src, double weight) {
		double[][] matrix = { { 0, -2, 0 }, { -2, weight, -2 }, { 0, -2, 0 } };
		return convolve(src, matrix, weight - 8);
	}

	// raises the channel type (1 red, 2 green, 3 blue) by percent
	public static Bitmap boost(Bitmap src, int type, float percent) {
		int width = src.getWidth(), height = src.getHeight();
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		float factor = 1 + percent / 100;
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
			if (type == 1) {
				r = clamp((int) (r * factor));
			} else if (type == 2) {
				g = clamp((int) (g * factor));
			} else if (type == 3) {
				b = clamp((int) (b * factor));
			}
			pixels[i] = Color.argb(Color.alpha(p), r, g, b);
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	// 3x3 convolution of each colour channel, divided by factor; at the edges the nearest pixel stands in
	private static Bitmap convolve(Bitmap src, double[][] matrix, double factor) {
		int width = src.getWidth(), height = src.getHeight();
		int[] pixels = new int[width * height];
		int[] result = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				double r = 0, g = 0, b = 0;
				for (int j = 0; j < 3; j++) {
					for (int i = 0; i < 3; i++) {
						int px = Math.min(width - 1, Math.max(0, x + i - 1));
						int py = Math.min(height - 1, Math.max(0, y + j - 1));
						int p = pixels[py * width + px];
						r += Color.red(p) * matrix[j][i];
						g += Color.green(p) * matrix[j][i];
						b += Color.blue(p) * matrix[j][i];
					}
				}
				result[y * width + x] = Color.argb(Color.alpha(pixels[y * width + x]),
						clamp((int) Math.round(r / factor)), clamp((int) Math.round(g / factor)),
						clamp((int) Math.round(b / factor)));
			}
		}
		return Bitmap.createBitmap(result, width, height, Bitmap.Config.ARGB_8888);
	}

	private static int clamp(int value) {
		return Math.max(0, Math.min(255, value));
	}
}
