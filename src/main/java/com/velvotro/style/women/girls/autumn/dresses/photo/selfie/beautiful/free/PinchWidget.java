package com.velvotro.style.women.girls.autumn.dresses.photo.selfie.beautiful.free;

import android.graphics.Bitmap;
import android.graphics.Canvas;

// The picture on the canvas with its place (its centre) and scale.
// The picture itself is one for the whole editor: the buttons change it through setImage.
public class PinchWidget {

	static int objcount = 0;
	private static Bitmap mImage;

	private float mCenterX = Float.NaN;
	private float mCenterY;
	private float mScale;

	public PinchWidget(Bitmap image, float scale) {
		mImage = image;
		mScale = scale;
		objcount++;
	}

	public static void setImage(Bitmap image) {
		mImage = image;
	}

	public static Bitmap getImage() {
		return mImage;
	}

	void move(float dx, float dy) {
		mCenterX += dx;
		mCenterY += dy;
	}

	void zoom(float factor) {
		mScale *= factor;
	}

	// Until it is moved, the picture stands in the middle of the canvas.
	void draw(Canvas canvas, int width, int height) {
		if (Float.isNaN(mCenterX)) {
			mCenterX = width / 2f;
			mCenterY = height / 2f;
		}
		canvas.save();
		canvas.translate(mCenterX, mCenterY);
		canvas.scale(mScale, mScale);
		canvas.drawBitmap(mImage, -mImage.getWidth() / 2f, -mImage.getHeight() / 2f, null);
		canvas.restore();
	}
}
