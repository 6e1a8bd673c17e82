/*
 * Drives a PinchWidget from touch: each event stores one finger's point and the two-finger spread,
 * and the next MOVE is measured against them, zooming by the spread ratio or panning by the
 * finger's offset. Touches change nothing until setPinchWidget has run.
 */
package com.velvotro.style.women.girls.autumn.dresses.photo.selfie.beautiful.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// The canvas of the editor: one finger drags its picture, two fingers pinch it bigger or smaller.
public class MultiTouchView extends View {

	private PinchWidget mPinchWidget;
	private float mLastX, mLastY, mLastDistance;

	public MultiTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinchWidget(Bitmap bitmap) {
		setPinchWidget(bitmap, 1);
	}

	public void setPinchWidget(Bitmap bitmap, int scale) {
		mPinchWidget = new PinchWidget(bitmap, scale);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mPinchWidget != null) {
			mPinchWidget.draw(canvas, getWidth(), getHeight());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// the finger that stays when the first of two is lifted
		int index = (action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0) ? 1 : 0;
		float distance = 0;
		if (event.getPointerCount() > 1 && action != MotionEvent.ACTION_POINTER_UP) {
			distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
		}
		if (action == MotionEvent.ACTION_MOVE && mPinchWidget != null) {
			// Zoom needs a spread from the previous event too; after a finger lifts the stored
			// spread is 0, so the next move pans from the remaining finger's saved point instead.
			// Example: spreads 200 then 250 zoom by 1.25.
			if (distance > 0 && mLastDistance > 0) {
				mPinchWidget.zoom(distance / mLastDistance);
			} else if (event.getPointerCount() == 1) {
				mPinchWidget.move(event.getX(0) - mLastX, event.getY(0) - mLastY);
			}
			invalidate();
		}
		mLastX = event.getX(index);
		mLastY = event.getY(index);
		mLastDistance = distance;
		return true;
	}
}
