/*
 * Tests the frames grid's "get more" download against a local HTTP server started by FrameServer.
 * Downloaded frames land in the private folder named by server_folder_name, and FRAMECOUNT in
 * shared preferences tracks them. They appear ahead of the 15 bundled frames. Each wait loop
 * sleeps between idling the main looper, so work on other threads can post its toast or release
 * its wake lock before the next check.
 */
package com.velvotro.style.women.girls.autumn.dresses.photo.selfie.beautiful.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import frameserver.FrameServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameDownloadTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * This is the folder the app stores downloaded frames in, checked by file name pnf<n>.png.
	 */
	private final File frames = app.getDir(app.getString(R.string.server_folder_name), Context.MODE_PRIVATE);
	private HttpServer server;
	private MainActivity editor;

	@After
	public void stopServer() {
		// Only tests that call startServer have a server; the error test starts one partway
		// through.
		if (server != null) {
			server.stop(0);
		}
	}

	private void startServer() throws Exception {
		// The port is taken from the app's own server URL, so the app's requests reach this
		// server.
		server = FrameServer.start(Uri.parse(app.getString(R.string.server)).getPort());
	}

	private GridView openFrames() {
		editor = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the main-thread work queued during setup before the frames button is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		editor.findViewById(R.id.btnframes).performClick();
		return editor.findViewById(R.id.gridview);
	}

	// presses "get more" and waits for the download to end in a toast
	private String getMore() throws InterruptedException {
		int toasts = ShadowToast.shownToastCount();
		editor.findViewById(R.id.btnMore).performClick();
		// Polls up to 500 times at 20 ms, about 10 seconds, for a new toast. If none comes, the
		// older latest toast is returned and the caller's assertion fails.
		for (int i = 0; i < 500 && ShadowToast.shownToastCount() == toasts; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private int frameCount() {
		// The value defaults to 1 when unset. A first download fetches pnf1 and leaves 2, so the
		// value is the number of the next frame to fetch.
		return app.getSharedPreferences(MainActivity.MyPREFERENCES, 0).getInt(MainActivity.FRAMECOUNT, 1);
	}

	private int frameWidthAt(GridView grid, int position) {
		// Clicking a cell puts its frame in imageView1, so the frame's width tells which frame
		// sits at that position.
		grid.performItemClick(null, position, position);
		Bitmap frame = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
		return frame.getWidth();
	}

	@Test
	public void getMoreDownloadsNextFrameAfterTheAdAndPutsItFirst() throws Exception {
		startServer();
		GridView grid = openFrames();
		assertEquals(app.getString(R.string.get_more), ((Button) editor.findViewById(R.id.btnMore)).getText().toString());

		assertEquals(app.getString(R.string.file_downloaded), getMore());
		assertTrue(new File(frames, "pnf1.png").exists());
		assertEquals(2, frameCount());
		// The grid now has one more cell than the 15 bundled ones.
		assertEquals(16, grid.getAdapter().getCount());
		// its thumbnail is scaled for the screen's density (mdpi: a taller frame is 100 x 150)
		assertEquals(100, ((Bitmap) grid.getAdapter().getItem(0)).getWidth());
		// the bundled frames follow the downloaded one: frame/1.png is taller, frame/2.png wider
		assertEquals(300, frameWidthAt(grid, 1));
		// The frame that sat at position 1 with nothing downloaded is now at 2: every bundled
		// frame moved back by one.
		assertEquals(400, frameWidthAt(grid, 2));

		assertEquals(app.getString(R.string.file_downloaded), getMore());
		assertTrue(new File(frames, "pnf2.png").exists());
		assertEquals(3, frameCount());
		assertEquals(17, grid.getAdapter().getCount());
		// Positions 0 and 1 now hold the two downloaded frames. Their widths are summed so the
		// check does not depend on their order.
		assertEquals(700, frameWidthAt(grid, 0) + frameWidthAt(grid, 1));
	}

	@Test
	public void failedDownloadShowsErrorAndKeepsFrames() throws Exception {
		// No server is running yet, so only the prefix of the connection error is fixed.
		GridView grid = openFrames();
		assertTrue(getMore().startsWith("Download error: "));

		startServer();
		// Points the next download at frame number 9, which the local server answers with 404.
		app.getSharedPreferences(MainActivity.MyPREFERENCES, 0).edit().putInt(MainActivity.FRAMECOUNT, 9).commit();
		assertEquals("Download error: Server returned HTTP 404 Not Found", getMore());
		// A failed download leaves the count, the folder and the grid's 15 cells as they were.
		assertEquals(9, frameCount());
		assertEquals(0, frames.list().length);
		assertEquals(15, grid.getAdapter().getCount());
	}

	@Test
	public void cancellingTheDownloadReleasesTheWakeLock() throws Exception {
		openFrames();
		editor.findViewById(R.id.btnMore).performClick();
		// The wake lock is taken when the download starts.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Cancelling the progress dialog must end the download and release the lock. The loop
		// allows about 10 seconds for that.
		ShadowDialog.getLatestDialog().cancel();
		for (int i = 0; i < 500 && ShadowPowerManager.getLatestWakeLock().isHeld(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void unreadableDownloadedFrameGetsAnEmptyCell() throws Exception {
		// Writes a file that is not an image under a downloaded frame's name before the editor
		// opens, so the grid lists it but cannot decode it.
		Files.write(new File(frames, "pnf1.png").toPath(), "<html>".getBytes());
		GridView grid = openFrames();
		assertEquals(16, grid.getAdapter().getCount());
		// The undecodable frame keeps its cell, with a null bitmap instead of being dropped.
		assertNull(grid.getAdapter().getItem(0));
	}

	@Test
	public void longPressDeletesOnlyDownloadedFramesAfterConfirming() throws Exception {
		File frame = new File(frames, "pnf1.png");
		// Copies a real frame from the stub server's files, giving the grid one downloaded frame
		// at position 0.
		Files.copy(Paths.get("stubs/server/www/frames/pnf1.png"), frame.toPath());
		GridView grid = openFrames();
		assertEquals(16, grid.getAdapter().getCount());

		// Position 1 is a bundled frame, so a long press opens no dialog.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
		assertNull(ShadowAlertDialog.getLatestDialog());

		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		assertEquals("Confirm Delete...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Answering NO keeps the file.
		MainActivityTest.answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("You clicked on NO", ShadowToast.getTextOfLatestToast());
		assertTrue(frame.exists());

		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		MainActivityTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Frame Deleted", ShadowToast.getTextOfLatestToast());
		assertFalse(frame.exists());
		// After the delete, the grid is back to the 15 bundled frames.
		assertEquals(15, grid.getAdapter().getCount());
	}
}
