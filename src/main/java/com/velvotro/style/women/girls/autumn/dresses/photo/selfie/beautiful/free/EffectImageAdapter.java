/*
 * Builds the effects grid's cells, each a text view that shows an effect's name under its
 * thumbnail. The constructor decodes one bitmap per id in mThumbIds and passes the array to
 * ImageAdapter, which serves it through getCount and getItem. getView reads mNames at the same
 * position, so both arrays must keep the same length and order.
 */
package com.velvotro.style.women.girls.autumn.dresses.photo.selfie.beautiful.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// The effects grid: one thumbnail a cell, the effect's name under it; MainActivity picks the effect by the cell's drawable.
public class EffectImageAdapter extends ImageAdapter {

	/**
	 * Index i pairs with mNames[i]. An id without a matching name would make getView throw at that
	 * position.
	 */
	static int[] mThumbIds = { R.drawable.e10, R.drawable.e15, R.drawable.e12,
			R.drawable.e13, R.drawable.e18 };
	static String[] mNames = { "Brightness", "Smooth", "Blur", "Sharpen", "Boost" };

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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is, so every property below is set again. The cast holds
		// because this getView only ever creates TextView cells.
		TextView cell = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(8, 8, 8, 8);
		cell.setText(mNames[position]);
		cell.setCompoundDrawablesWithIntrinsicBounds(null,
				new BitmapDrawable(parent.getResources(), (Bitmap) getItem(position)), null, null);
		return cell;
	}
}
