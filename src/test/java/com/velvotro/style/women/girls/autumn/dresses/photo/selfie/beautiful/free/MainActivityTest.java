/*
 * Drives the editor, MainActivity, under Robolectric with native graphics: photo picking, canvas
 * gestures, flipping, the frames and effects grids, rotation, saving, the saved-pictures gallery
 * and the leave dialog. JUnit builds the field controller anew for each test, so every test starts
 * with a fresh editor. The canvas picture lives in PinchWidget's static field, shared by every
 * editor, so tests set it before reading it. The helpers build solid bitmaps, PNG bytes and
 * multi-touch events, and render a view to a bitmap. solid and answer are also used by the other
 * test classes.
 */
package com.velvotro.style.women.girls.autumn.dresses.photo.selfie.beautiful.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/**
	 * setup() takes the activity through create, start and resume, so its views are laid out
	 * before a test runs.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private final MainActivity editor = controller.get();

	private void click(int id) {
		editor.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Bitmap solid(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/**
	 * PNG at quality 100 is lossless, so decoded pixels keep the exact colour.
	 */
	private static byte[] png(Bitmap bitmap) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		return bytes.toByteArray();
	}

	private static MotionEvent touch(int action, float... xy) {
		// xy holds one x,y pair per pointer. Pointer ids follow the pair order, so the same finger
		// keeps its id across events.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static Bitmap drawn(View view) {
		// The bitmap has the view's laid-out size, so pixel coordinates match the view's own.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private Intent openChooser() {
		// With both permissions granted, the camera button opens the chooser without asking first.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		click(R.id.btncamera);
		return shadowOf(editor).getNextStartedActivityForResult().intent;
	}

	@Test
	public void pickPhotoAsksForPermissionsThenOpensGalleryOrCamera() {
		// Without permissions, the button asks for them with request code 1 and shows the
		// gallery_deny toast.
		click(R.id.btncamera);
		assertEquals(1, shadowOf(editor).getLastRequestedPermission().requestCode);
		assertEquals(editor.getString(R.string.gallery_deny), ShadowToast.getTextOfLatestToast());
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(editor).getNextStartedActivityForResult().intent.getAction());

		Intent chooser = openChooser();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		// The camera option is the chooser's first extra intent, and it writes its shot to
		// temporary_file.jpg.
		Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertEquals("temporary_file.jpg", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
	}

	@Test
	public void pickedPhotoFromGalleryOrCameraGoesOnCanvas() throws Exception {
		Intent chooser = openChooser();
		Uri photo = Uri.parse("content://media/external/images/1");
		shadowOf(editor.getContentResolver()).registerInputStream(photo,
				new ByteArrayInputStream(png(solid(40, 80, Color.BLUE))));
		// A result carrying data is read as a gallery pick from that content URI.
		shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
		// The 40 x 80 photo arrives 10 wide; the 80 x 40 shot below arrives 20 wide. Both are a
		// quarter of the original width.
		assertEquals(10, PinchWidget.getImage().getWidth());
		assertEquals(Color.BLUE, PinchWidget.getImage().getPixel(0, 0));

		File shot = new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg");
		try (FileOutputStream out = new FileOutputStream(shot)) {
			out.write(png(solid(80, 40, Color.RED)));
		}
		// A null result means the camera wrote to temporary_file.jpg, which the editor reads and
		// then deletes.
		shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, null);
		assertEquals(20, PinchWidget.getImage().getWidth());
		assertEquals(Color.RED, PinchWidget.getImage().getPixel(0, 0));
		assertFalse(shot.exists());
	}

	@Test
	public void oneFingerDragsAndTwoFingersPinchThePicture() {
		View canvas = editor.findViewById(R.id.canvas_view);
		PinchWidget.setImage(solid(20, 20, Color.RED));
		// The picture starts centred, so the canvas middle is red.
		int x = canvas.getWidth() / 2, y = canvas.getHeight() / 2;
		assertEquals(Color.RED, drawn(canvas).getPixel(x, y));

		canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
		// A 30 px drag centres the 20 px picture at x+30, covering x+20 to x+40, so x and x+45
		// fall outside it.
		canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 30, y));
		canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + 30, y));
		Bitmap moved = drawn(canvas);
		assertEquals(Color.RED, moved.getPixel(x + 30, y));
		assertEquals(0, moved.getPixel(x, y));
		assertEquals(0, moved.getPixel(x + 45, y));

		// The second finger's down carries pointer index 1 in the action's index bits.
		int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		canvas.dispatchTouchEvent(touch(pointerDown, 100, 100, 120, 100));
		// The gap between the fingers grows from 20 to 40, doubling the scale. The picture, now 40
		// px wide, reaches x+45.
		canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 140, 100));
		assertEquals(Color.RED, drawn(canvas).getPixel(x + 45, y));

		// the first finger is lifted: the other one drags on from where it is
		canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 100, 100, 140, 100));
		// The remaining finger moves 10 px, and x+55 turning red shows the picture followed it.
		canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 100));
		assertEquals(Color.RED, drawn(canvas).getPixel(x + 55, y));
		assertEquals(0, drawn(canvas).getPixel(x + 5, y));
	}

	@Test
	public void flipMirrorsThePicture() {
		// A red-then-blue 2 x 1 picture makes a horizontal mirror swap the two pixels; btngallery
		// is the button that flips.
		Bitmap picture = solid(2, 1, Color.RED);
		picture.setPixel(1, 0, Color.BLUE);
		PinchWidget.setImage(picture);
		click(R.id.btngallery);
		assertEquals(Color.BLUE, PinchWidget.getImage().getPixel(0, 0));
		assertEquals(Color.RED, PinchWidget.getImage().getPixel(1, 0));
	}

	@Test
	public void framesGridShowsFramesAndPickedFrameSetsOrientation() {
		RelativeLayout mainFrame = editor.findViewById(R.id.mainFrame);
		click(R.id.btnframes);
		GridView grid = mainFrame.findViewById(R.id.gridview);
		// With nothing downloaded, the grid holds the 15 bundled frames.
		assertEquals(15, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.btnMore).getVisibility());

		grid.performItemClick(null, 1, 1);
		Bitmap frame = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
		assertEquals(400, frame.getWidth());
		// The 400-wide frame at position 1 turns the screen landscape; the frame at 0 below turns
		// it portrait.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, editor.getRequestedOrientation());
		// Picking a frame removes the grid and hides the get-more button.
		assertNull(mainFrame.findViewById(R.id.gridview));
		assertEquals(View.GONE, editor.findViewById(R.id.btnMore).getVisibility());

		click(R.id.btnframes);
		grid.performItemClick(null, 0, 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, editor.getRequestedOrientation());

		click(R.id.btnframes);
		// The frames button toggles: a second click removes the grid without a pick.
		click(R.id.btnframes);
		assertNull(mainFrame.findViewById(R.id.gridview));
	}

	@Test
	public void rotationLaysFrameBesideOrAboveTheButtons() {
		RuntimeEnvironment.setQualifiers("land");
		// The same activity instance survives, as checked below. The frame's layout rule switches
		// between lying right of the buttons and lying above them.
		controller.configurationChange();
		RelativeLayout.LayoutParams frame = (RelativeLayout.LayoutParams) editor.findViewById(R.id.mainFrame).getLayoutParams();
		assertEquals(R.id.mainsec, frame.getRule(RelativeLayout.RIGHT_OF));
		assertTrue(editor == controller.get());

		RuntimeEnvironment.setQualifiers("port");
		controller.configurationChange();
		frame = (RelativeLayout.LayoutParams) editor.findViewById(R.id.mainFrame).getLayoutParams();
		assertEquals(R.id.mainsec, frame.getRule(RelativeLayout.ABOVE));
	}

	@Test
	public void eachEffectCellAppliesItsEffect() {
		// grey with a white middle
		Bitmap photo = solid(3, 3, Color.rgb(100, 100, 100));
		photo.setPixel(1, 1, Color.WHITE);
		// The effects read itemBitmap, and their result becomes PinchWidget's picture.
		editor.itemBitmap = photo;
		// Each row holds the x and y of the checked pixel, then the expected red, green and blue.
		// Rows follow the grid's cell order. For smooth: (5*255 + 8*100) / 13 = 159.6, rounded to
		// 160. For blur: (4*255 + 12*100) / 16 = 138.75, rounded to 139.
		int[][] expected = { { 0, 0, 150, 150, 150 }, // brightness +50
				{ 1, 1, 160, 160, 160 }, // smooth: the middle weighs 5 of 13
				{ 1, 1, 139, 139, 139 }, // Gaussian blur: the middle weighs 4 of 16
				{ 1, 0, 23, 23, 23 }, // sharpen: a side pixel loses to the white middle
				{ 0, 0, 100, 150, 100 } }; // green boosted by 50%
		for (int cell = 0; cell < expected.length; cell++) {
			click(R.id.btneffects);
			GridView grid = editor.findViewById(R.id.grideffect);
			grid.performItemClick(null, cell, cell);
			// Picking an effect removes the effects grid.
			assertNull(editor.findViewById(R.id.grideffect));
			int[] e = expected[cell];
			assertEquals("cell " + cell, Color.rgb(e[2], e[3], e[4]), PinchWidget.getImage().getPixel(e[0], e[1]));
		}
	}

	@Test
	public void saveWritesFramedPictureThenBackSaysGoodWork() {
		click(R.id.btnsave);
		// Pictures are saved to the folder_name folder, on external storage when it is present,
		// otherwise under the app's files.
		File folder = new File(MainActivity.isSdPresent() ? Environment.getExternalStorageDirectory() : editor.getFilesDir(),
				editor.getString(R.string.folder_name));
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
		// The saved picture is as wide as mainFrame.
		assertEquals(editor.findViewById(R.id.mainFrame).getWidth(), picture.getWidth());
		assertEquals(editor.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());

		editor.onBackPressed();
		// After a save, back leaves at once with a good_work toast and asks nothing.
		assertEquals(editor.getString(R.string.good_work), ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());
	}

	@Test
	public void galleryShowsOneCellForEachSavedPicture() {
		GridView grid = Robolectric.buildActivity(DisplayGalleryActivity.class).setup().get().findViewById(R.id.gallerygrid);
		// With no saved pictures, the grid is empty.
		assertEquals(0, grid.getCount());
		click(R.id.btnsave);
		grid = Robolectric.buildActivity(DisplayGalleryActivity.class).setup().get().findViewById(R.id.gallerygrid);
		// Runs work the gallery posted to the main thread before the cells are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, grid.getCount());
		assertNotNull(((ImageView) grid.getChildAt(0)).getDrawable());
	}

	@Test
	public void galleryCellTakesItsOwnPicturesShapeAndBearsAnUnreadableFile() throws Exception {
		File wide = new File(editor.getFilesDir(), "wide.png");
		File tall = new File(editor.getFilesDir(), "tall.png");
		File text = new File(editor.getFilesDir(), "notes.txt");
		solid(40, 20, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(wide));
		solid(20, 40, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(tall));
		new FileOutputStream(text).close();
		GalleryAdapter adapter = new GalleryAdapter(editor);
		// Clearing first makes the three paths below sit at positions 0, 1 and 2.
		adapter.clear();
		adapter.add(wide.getPath());
		adapter.add(tall.getPath());
		adapter.add(text.getPath());
		GridView grid = new GridView(editor);

		View cell = adapter.getView(0, null, grid);
		assertTrue(cell.getLayoutParams().width > cell.getLayoutParams().height);
		// Passing the first cell back as convertView checks that a reused cell takes the new
		// picture's shape.
		cell = adapter.getView(1, cell, grid);
		assertTrue(cell.getLayoutParams().width < cell.getLayoutParams().height);
		// The empty .txt file cannot be decoded, yet getView still returns a cell.
		assertNotNull(adapter.getView(2, cell, grid));
	}

	@Test
	public void backBeforeSavingAsksYesLeavesNoStays() {
		// Before any save, back asks first; NO keeps the editor open.
		editor.onBackPressed();
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(editor.isFinishing());
		editor.onBackPressed();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(editor.isFinishing());
	}

	/**
	 * Presses a button of the latest alert dialog, then idles the looper so the work the click
	 * posted runs.
	 */
	static void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
