package com.velvotro.style.women.girls.autumn.dresses.photo.selfie.beautiful.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import frameserver.FrameServer;

// The start (not a test: surefire's run leaves it out): launches the app as Android does, from the
// manifest's launcher entry, under Robolectric, with the frame server beside it, and saves a
// screenshot of the screen. Run it with the README's command.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Started on the port of R.string.server so "get more" works while the app runs.
		HttpServer server = FrameServer.start(Uri.parse(app.getString(R.string.server)).getPort());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The entry comes from the manifest's launcher intent, so changing the launcher activity
		// changes what starts here.
		Class<? extends Activity> entry = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(entry, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// Drawn after idling so posted layout and startup work are on screen.
		View screen = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// Relative to the working folder; the target folder must already exist or the write fails.
		File file = new File("target/screenshot.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot of " + entry.getSimpleName() + ": " + file);
		server.stop(0);
	}
}
