package com.velvotro.style.women.girls.autumn.dresses.photo.selfie.beautiful.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

// The effects grid: one thumbnail a cell; MainActivity picks the effect by the cell's drawable.
public class EffectImageAdapter extends ImageAdapter {

	static int[] mThumbIds = { R.drawable.e10, R.drawable.e15, R.drawable.e12,
			R.drawable.e13, R.drawable.e18 };

	public EffectImageAdapter(Context c) {
		super(c, thumbs(c), 0);
	}

	private static Bitmap[] thumbs(Context c) {
		Bitmap[] thumbs = new Bitmap[mThumbIds.length];
		for (int i = 0; i < mThumbIds.length; i++) {
			thumbs[i] = BitmapFactory.decodeResource(c.getResources(), mThumbIds[i]);
		}
		return thumbs;
	}
}
