/*
 * Checks PhotoEffects' pixel arithmetic on small solid bitmaps. Channels clamp at 255, and boost
 * changes only its own channel. A flat picture passes smooth, blur and sharpen unchanged, since
 * each kernel's weights sum to its divisor: value+8, 16 and weight-8.
 */
package com.velvotro.style.women.girls.autumn.dresses.photo.selfie.beautiful.free;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEffectsTest {

	private static void assertEveryPixel(int color, Bitmap bitmap) {
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				assertEquals(x + "," + y, color, bitmap.getPixel(x, y));
			}
		}
	}

	@Test
	public void channelsClampAt255() {
		int light = Color.rgb(230, 100, 250);
		// 230+50 and 250+50 clamp to 255, while 100+50 stays 150.
		assertEveryPixel(Color.rgb(255, 150, 255), PhotoEffects.doBrightness(MainActivityTest.solid(2, 2, light), 50));
		// Blue 250 * 1.5 = 375 clamps to 255; red and green are untouched.
		assertEveryPixel(Color.rgb(230, 100, 255), PhotoEffects.boost(MainActivityTest.solid(2, 2, light), 3, 50));
	}

	@Test
	public void flatPictureStaysFlatUnderConvolutions() {
		int grey = Color.rgb(90, 120, 200);
		// At 4 x 3, edge pixels, whose out-of-range neighbours repeat the nearest pixel, are
		// checked too.
		Bitmap flat = MainActivityTest.solid(4, 3, grey);
		assertEveryPixel(grey, PhotoEffects.smooth(flat, 5));
		assertEveryPixel(grey, PhotoEffects.applyGaussianBlur(flat));
		assertEveryPixel(grey, PhotoEffects.sharpen(flat, 12));
	}

	@Test
	public void boostRaisesOnlyItsOwnChannel() {
		Bitmap grey = MainActivityTest.solid(1, 1, Color.rgb(100, 100, 100));
		assertEquals(Color.rgb(150, 100, 100), PhotoEffects.boost(grey, 1, 50).getPixel(0, 0));
		assertEquals(Color.rgb(100, 150, 100), PhotoEffects.boost(grey, 2, 50).getPixel(0, 0));
		assertEquals(Color.rgb(100, 100, 150), PhotoEffects.boost(grey, 3, 50).getPixel(0, 0));
	}
}
