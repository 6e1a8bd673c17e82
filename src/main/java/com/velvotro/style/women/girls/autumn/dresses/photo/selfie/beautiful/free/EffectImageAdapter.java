package com.velvotro.style.women.girls.autumn.dresses.photo.selfie.beautiful.free;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

// The effects grid: one thumbnail a cell; MainActivity picks the effect by the cell's drawable.
public class EffectImageAdapter extends BaseAdapter {

	static int[] mThumbIds = { R.drawable.e10, R.drawable.e15, R.drawable.e12,
			R.drawable.e13, R.drawable.e18 };

	private Context mContext;

	public EffectImageAdapter(Context c) {
		mContext = c;
	}

	@Override
	public int getCount() {
		return mThumbIds.length;
	}

	@Override
	public Object getItem(int position) {
		return mThumbIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(mContext);
			imageView.setPadding(8, 8, 8, 8);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(mThumbIds[position]);
		return imageView;
	}
}
