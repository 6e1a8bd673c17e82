package com.velvotro.style.women.girls.autumn.dresses.photo.selfie.beautiful.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

// The frames grid: one thumbnail a cell. The downloaded frames lead the array
// (downloaded of them); MainActivity tells them from the bundled ones by position.
public class ImageAdapter extends BaseAdapter {

	private Context mContext;
	private Bitmap[] mThumbs;

	public ImageAdapter(Context c, Bitmap[] thumbs, int downloaded) {
		mContext = c;
		mThumbs = thumbs;
	}

	@Override
	public int getCount() {
		return mThumbs.length;
	}

	@Override
	public Object getItem(int position) {
		return mThumbs[position];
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
		imageView.setImageBitmap(mThumbs[position]);
		return imageView;
	}
}
