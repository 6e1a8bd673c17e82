/*
 * Lets the user place a photo from the gallery or camera under a decorative frame overlay, move
 * it, flip it, apply an effect and save the composed screen as a JPEG. onCreate wires every button
 * and two pop-up grids (frames and effects), which are inflated once and then added to or removed
 * from the main RelativeLayout. The frame grid lists downloaded frames first and bundled asset
 * frames after them; the click, long-click and delete handlers all rely on that ordering through
 * downloadedFrames. When a Unity ad finishes, getFrame starts DownloadTask to fetch the next
 * numbered frame into private storage, and on success the counter in SharedPreferences is advanced
 * and loadFrames rebuilds the grid. The photo itself is held by PinchWidget's static image and
 * drawn by multiTouchView, and saveImage captures mainFrame's drawing cache.
 */
package com.velvotro.style.women.girls.autumn.dresses.photo.selfie.beautiful.free;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends Activity
{


	public static final String MyPREFERENCES = "MyPrefs";
	/**
	 * Preference key for the number of the next frame to download; getFrame reads it with a
	 * default of 1 and onPostExecute stores the incremented value.
	 */
	public static final String FRAMECOUNT = "framecountkey";
	public static final String PREFS_KEY = "Checked";
	/**
	 * Bundled frame names, looked up under "frame/" for the full overlay and under "thumb/" for
	 * the grid thumbnail; a bundled frame's grid position is downloadedFrames.size() plus its
	 * index here.
	 */
	String[] Frames = { "1.png", "2.png", "3.png", "4.png", "5.png", "6.png",
			"7.png", "8.png", "9.png", "10.png", "11.png", "12.png", "13.png",
			"14.png", "15.png" };

	private ImageView btnSelectImage = null;
	private ImageView btnFlipImage = null;

	private ImageView btnFrame = null;
	private ImageView btneffects = null;
	private ImageView btnsave = null;

	MultiTouchView multiTouchView;
	private RelativeLayout mainFrame;

	/**
	 * Set only after saveImage returns without an exception; onBackPressed skips the confirmation
	 * dialog when it is true.
	 */
	Boolean hasSaved = false;
	private static String extStorageDirectory = Environment
			.getExternalStorageDirectory().toString();
	public String _location;
	private RelativeLayout adView = null;

	private GridView frameGridView;
	Button btnMore;

	SharedPreferences sharedpreferences;
	/**
	 * Set in onCreate to "/" plus the folder_name string; saveImage appends it to either the
	 * external storage root or the app's files directory.
	 */
	private static String newFolder;
	/**
	 * Files whose names start with "pnf" in the private download folder, in listFiles order; the
	 * grid position of a downloaded frame is its index here, and the delete dialog removes entries
	 * by that index.
	 */
	private ArrayList<File> downloadedFrames = new ArrayList<File>();
	private View frameGrid;
	private ImageAdapter imageAdapter = null;
	/**
	 * Written by the long-click handler and read by the YES button of the delete dialog, which
	 * must see the position of the cell that was held.
	 */
	private int deleteframeposition;

	/**
	 * File Uri of photoFile, passed to the camera as EXTRA_OUTPUT so that the shot is written to
	 * that file instead of being returned in the result Intent.
	 */
	private static Uri imageUri;
	private static int screenWidth;
	private GridView effectGridView;
	private View effectGrid;

	File photoFile;

	/**
	 * The last photo loaded; every effect is computed from this bitmap rather than from the image
	 * currently shown, so a flip done earlier is not carried into an effect result.
	 */
	Bitmap itemBitmap = null;
	ProgressDialog progress;
	SharedPreferences.Editor edit;
	/**
	 * Number of the frame being downloaded; it builds the URL in getFrame and the file name in
	 * onPostExecute, which then increments it.
	 */
	int frameNumber;

	ProgressDialog mProgressDialog;
	/**
	 * Thumbnails indexed by grid position: downloaded frames first, then one per entry of Frames.
	 */
	Bitmap[] mThumbs;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		System.gc();

		setContentView(R.layout.activity_main);
		// The listener drives btnMore: ready gives it its active colour and "get more" text;
		// finish, whatever the finishState, starts a frame download and returns the button to its
		// loading look until the next ready callback. getFrame runs through runOnUiThread because
		// it creates dialogs and starts an AsyncTask.
		UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", new IUnityAdsListener(){
			public void onUnityAdsReady(String placementId) {
				btnMore.setBackgroundColor(Color.parseColor("#156768"));
				btnMore.setText(getString(R.string.get_more));
			}

			public void onUnityAdsStart(String placementId) {

			}

			public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getFrame();
						btnMore.setBackgroundColor(Color.parseColor("#999999"));
						btnMore.setText(getString(R.string.ad_loading));
					}
				});
			}

			public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
			}
		});
		progress = new ProgressDialog(this);
		progress.setMessage(getString(R.string.applying_effect));

		{
			// A new interstitial is requested right away and again after each close, so one can be
			// loaded for the next isLoaded check in the effect and photo-select handlers.
			inter = new InterstitialAd(this);
			inter.setAdUnitId(getString(R.string.inter_ad_unit_id));
			requestNewInterstitial();
			inter.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					requestNewInterstitial();
				}
			});
		}

		adView = (RelativeLayout) findViewById(R.id.adView);

		// The banner is added only when a network is available at creation; onConfigurationChanged
		// replaces it on rotation.
		if (isNetworkAvailable()) {
			AdView mAdView = new AdView(this);
			mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
			mAdView.setAdSize(AdSize.SMART_BANNER);

			AdRequest adRequest = new AdRequest.Builder().build();

			mAdView.loadAd(adRequest);
			adView.addView(mAdView);
		}
		newFolder = "/" + getString(R.string.folder_name);
		multiTouchView = (MultiTouchView) findViewById(R.id.canvas_view);
		// A placeholder photo gives the widget an image before the user has picked one, and it is
		// also what effects use until a photo is loaded.
		itemBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.dflt)).getBitmap();
		multiTouchView.setPinchWidget(itemBitmap);
		mainFrame = (RelativeLayout) findViewById(R.id.mainFrame);
		sharedpreferences = getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);

		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		btnMore = (Button) findViewById(R.id.btnMore);
		// Inflated with no parent so that the buttons can add and remove the same grid view;
		// whether it is showing is tested with findViewById(R.id.gridview) on mainFrame.
		frameGrid = layoutInflater.inflate(R.layout.framegrid, null);

		frameGridView = (GridView) frameGrid.findViewById(R.id.gridview);

		// Must run after frameGridView is assigned, since it installs the grid's adapter.
		loadFrames();

		frameGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Maps the cell to a source. With 2 downloaded frames, position 1 decodes the second
			// file, while position 4 loads asset "frame/" + Frames[2], which is "3.png". The grid
			// is closed and btnMore hidden before the overlay is set on imageView1.
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				Bitmap bmp = null;

				RelativeLayout rlayout = (RelativeLayout) findViewById(R.id.mainFrame);

				rlayout.removeView(frameGrid);
				btnMore.setVisibility(View.GONE);

				try {
					if (downloadedFrames != null) {
						if (position < downloadedFrames.size()) {
							bmp = BitmapFactory.decodeFile(downloadedFrames.get(position)
									.getPath());
						} else {
							bmp = getBitmapFromAsset("frame/"
									+ Frames[position - downloadedFrames.size()]);
						}
					} else {
						bmp = getBitmapFromAsset("frame/" + Frames[position]);
					}
					((ImageView) findViewById(R.id.imageView1))
							.setImageBitmap(bmp);

				} catch (IOException e) {
					e.printStackTrace();
				}

				// When decoding fails, imageView1 has already been set to null and the orientation
				// is left unchanged.
				if (bmp == null)
					return;
				// A wider frame forces landscape; a square or taller frame forces portrait, which
				// in turn triggers onConfigurationChanged to rearrange the layout.
				if (bmp.getWidth() > bmp.getHeight())
					MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				else
					MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				((ImageView) findViewById(R.id.imageView1)).bringToFront();
				// Brought forward after the overlay so that the banner stays above the frame
				// image.
				adView.bringToFront();

			}
		});

		// The builder is kept and reused; each long-click calls show(), which builds a new dialog
		// from it.
		deleteFrameDialog = new AlertDialog.Builder(MainActivity.this);

		// Setting Dialog Title
		deleteFrameDialog.setTitle("Confirm Delete...");

		// Setting Dialog Message
		deleteFrameDialog.setMessage("Are you sure you want delete this Style?");

		// Setting Icon to Dialog
		deleteFrameDialog.setIcon(R.drawable.delete);

		// Setting Positive "Yes" Button
		deleteFrameDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					// Deletes the file and its list entry at deleteframeposition, then rebuilds
					// the thumbnails exactly as loadFrames does, but without rescanning the
					// directory.
					public void onClick(DialogInterface dialog, int which) {

						File file = downloadedFrames.get(deleteframeposition);
						file.delete();
						downloadedFrames.remove(deleteframeposition);

						final int oldCount = Frames.length;
						// downloadedFrames is created with the field, so this is its new size plus
						// the number of bundled frames, for example 2 + 15 = 17.
						final int newCount = (downloadedFrames == null ? 0 : downloadedFrames.size()) + oldCount;

						mThumbs = new Bitmap[newCount];

						try {

							int j = 0;
							if (downloadedFrames != null) {
								for (; j < downloadedFrames.size(); j++) {
									Bitmap bmp = BitmapFactory
											.decodeFile(downloadedFrames.get(j).getPath());
									if (bmp == null)
										continue;
									DisplayMetrics metrics = new DisplayMetrics();
									getWindowManager().getDefaultDisplay().getMetrics(metrics);
									// Uses the same per-density thumbnail sizes as loadFrames.
									if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) // 160
									{

										if (bmp.getWidth() > bmp.getHeight())
											bmp = Bitmap.createScaledBitmap(bmp, 150, 100, false);
										else
											bmp = Bitmap.createScaledBitmap(bmp, 100, 150, false);

									} else if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) // 240
									{

										if (bmp.getWidth() > bmp.getHeight())
											bmp = Bitmap.createScaledBitmap(bmp, 150, 100, false);
										else
											bmp = Bitmap.createScaledBitmap(bmp, 100, 150, false);

									} else if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) // 320
									{

										if (bmp.getWidth() > bmp.getHeight())
											bmp = Bitmap.createScaledBitmap(bmp, 200, 150, false);
										else
											bmp = Bitmap.createScaledBitmap(bmp, 150, 200, false);

									} else if (metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH) // 480
									{
										if (bmp.getWidth() > bmp.getHeight())
											bmp = Bitmap.createScaledBitmap(bmp, 250, 200, false);
										else
											bmp = Bitmap.createScaledBitmap(bmp, 200, 250, false);

									} else if (metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH) // 640
									{

										if (bmp.getWidth() > bmp.getHeight())
											bmp = Bitmap.createScaledBitmap(bmp, 300, 250, false);
										else
											bmp = Bitmap.createScaledBitmap(bmp, 250, 300, false);

									}
									mThumbs[j] = bmp;
								}
							}
							// The loop's continue still increments j, so j always ends equal to
							// downloadedFrames.size() and the bundled thumbnails start right after
							// the download slots.
							for (int i = 0; i < Frames.length; i++) {
								mThumbs[i + j] = getBitmapFromAsset("thumb/" + Frames[i]);
							}

						} catch (IOException e) {
							e.printStackTrace();
						}

						// The third argument tells the adapter how many leading cells are
						// downloaded frames.
						imageAdapter = new ImageAdapter(MainActivity.this, mThumbs, downloadedFrames.size());
						frameGridView.setAdapter(imageAdapter);

						frameGridView.invalidateViews();

						Toast.makeText(getApplicationContext(), "Frame Deleted", Toast.LENGTH_SHORT).show();
					}
				});
		// Setting Negative "NO" Button
		deleteFrameDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(getApplicationContext(),
								"You clicked on NO", Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});

		frameGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
						// Only downloaded frames can be deleted; returning true consumes the long
						// press in every case, so the item-click handler does not also fire.
						if (downloadedFrames != null && position < downloadedFrames.size()) {
							deleteframeposition = position;
							deleteFrameDialog.show();
						}
						return true;
					}
				});

		effectGrid = layoutInflater.inflate(R.layout.effectgrid, null);

		effectGridView = (GridView) effectGrid.findViewById(R.id.grideffect);
		effectGridView.setAdapter(new EffectImageAdapter(this));

		effectGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

						RelativeLayout rlayout = (RelativeLayout) findViewById(R.id.mainFrame);
						rlayout.removeView(effectGrid);

						if (inter.isLoaded()) {
							inter.show();
						}

						// The effect is computed synchronously on the UI thread between show and
						// dismiss.
						progress.show();
						// The effect is chosen by the drawable id at that position, not by the
						// position number; ids other than these five leave the image unchanged
						// after the grid closes.
						switch (EffectImageAdapter.mThumbIds[position]) {
						case R.drawable.e10:
							PinchWidget.setImage(PhotoEffects.doBrightness(
									itemBitmap, 50));
							break;
						case R.drawable.e15:
							PinchWidget.setImage(PhotoEffects
									.smooth(itemBitmap, 5));
							break;
						case R.drawable.e12:
							PinchWidget.setImage(PhotoEffects
									.applyGaussianBlur(itemBitmap));
							break;
						case R.drawable.e13:
							PinchWidget.setImage(PhotoEffects.sharpen(
									itemBitmap, 12));
							break;

						case R.drawable.e18:
							PinchWidget.setImage(PhotoEffects.boost(itemBitmap,
									2, 50));
							break;

						default:
							break;
						}
						System.gc();
						multiTouchView.invalidate();
						progress.dismiss();

					}
				});

		btnSelectImage = (ImageView) findViewById(R.id.btncamera);
		btnSelectImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When a permission is missing, isStoragePermissionGranted asks for it and returns
				// false, so the first tap shows the deny toast while the system dialog is up, and
				// the user must tap again after granting.
				if (isStoragePermissionGranted(1)) {
					Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
					galleryIntent.setType("image/*");
					galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);

					Intent cameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The chooser offers the gallery picker as its main intent and the camera as
					// an extra choice; request code 1 is what onActivityResult matches.
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

					Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
					chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
					chooserIntent.putExtra(Intent.EXTRA_TITLE,
							getString(R.string.select_image_from));

					Intent[] intentArray = { cameraIntent };
					chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
							intentArray);
					startActivityForResult(chooserIntent, 1);
				} else {
					Toast.makeText(MainActivity.this,
							getString(R.string.gallery_deny), Toast.LENGTH_LONG)
							.show();
				}

				// The interstitial is shown whether or not the permission check passed.
				if (inter.isLoaded()) {
					inter.show();
				}
			}
		});

		btnFlipImage = (ImageView) findViewById(R.id.btngallery);
		btnFlipImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirrors the image currently shown rather than itemBitmap, so repeated taps
				// toggle between the two orientations.
				PinchWidget.setImage(flipImage(PinchWidget.getImage()));
				multiTouchView.invalidate();
				System.gc();
			}
		});

		btnFrame = (ImageView) findViewById(R.id.btnframes);
		btnFrame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RelativeLayout rlayout = (RelativeLayout) findViewById(R.id.mainFrame);

				// Toggles the frame grid; btnMore is visible only while the grid is open and is
				// brought forward so the grid does not cover it.
				if (rlayout.findViewById(R.id.gridview) == null) {
					rlayout.addView(frameGrid);
					btnMore.setVisibility(View.VISIBLE);
					btnMore.bringToFront();
				} else {
					rlayout.removeView(frameGrid);
					btnMore.setVisibility(View.GONE);
				}
			}
		});

		btnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When no ad is ready, the tap does nothing; the button's loading look signals
				// this state.
				if (UnityAds.isReady()) {
					UnityAds.show(MainActivity.this);
				}
			}
		});




		btneffects = (ImageView) findViewById(R.id.btneffects);
		btneffects.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RelativeLayout rlayout = (RelativeLayout) findViewById(R.id.mainFrame);

				// Toggles the effect grid, detected through its R.id.grideffect child.
				if (rlayout.findViewById(R.id.grideffect) == null) {
					rlayout.addView(effectGrid);
				} else {
					rlayout.removeView(effectGrid);
				}
			}
		});

		btnsave = (ImageView) findViewById(R.id.btnsave);
		btnsave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// hasSaved is set only when saveImage returns normally, because saveImage rethrows
				// every failure.
				try {
					saveImage();
					hasSaved = true;

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		// A fixed file at the external storage root that the camera writes to and onActivityResult
		// reads and then deletes.
		photoFile = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "temporary_file.jpg");
		try {

			imageUri = Uri.fromFile(photoFile);
		} catch (Exception e) {
			Toast.makeText(
					this,
					"Please check SD card! Image shot is impossible!",
					Toast.LENGTH_LONG).show();
		}
	}



	// Downloaded frames come first in the grid, followed by the bundled asset frames.
	private void loadFrames() {

		// Scans the private download folder, where the "pnf" prefix picks out downloaded frames.
		// listFiles gives no sorted order, so the grid order follows whatever the file system
		// lists.
		File file = getDir(getString(R.string.server_folder_name), Context.MODE_PRIVATE)
				.getAbsoluteFile();

		File[] list = file.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.startsWith("pnf");
			}
		});

		// Cleared first, because this method runs again after every download and would otherwise
		// add duplicate entries.
		downloadedFrames.clear();
		for (File f : list) {
			downloadedFrames.add(f);
		}

		final int oldCount = Frames.length;
		// With 3 downloaded files, this gives 3 + 15 = 18 thumbnail slots.
		final int newCount = (downloadedFrames == null) ? oldCount : downloadedFrames.size() + oldCount;

		mThumbs = new Bitmap[newCount];

		try {

			int j = 0;
			if (downloadedFrames != null) {
				for (; j < downloadedFrames.size(); j++) {
					Bitmap bmp = BitmapFactory.decodeFile(downloadedFrames.get(j).getPath());
					if (bmp == null) // not a picture: an empty cell
						continue;
					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					// Thumbnails are scaled to a fixed size per exact density bucket, with the
					// orientation taken from the aspect ratio. A 1200x800 frame on a 320 dpi
					// screen becomes 200x150, and an 800x1200 frame becomes 150x200. Densities
					// that match no bucket keep the full decoded bitmap.
					if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) // 160
					{

						if (bmp.getWidth() > bmp.getHeight())
							bmp = Bitmap.createScaledBitmap(bmp, 150, 100,
									false);
						else
							bmp = Bitmap.createScaledBitmap(bmp, 100, 150,
									false);

					} else if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) // 240
					{

						if (bmp.getWidth() > bmp.getHeight())
							bmp = Bitmap.createScaledBitmap(bmp, 150, 100,
									false);
						else
							bmp = Bitmap.createScaledBitmap(bmp, 100, 150,
									false);

					} else if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) // 320
					{

						if (bmp.getWidth() > bmp.getHeight())
							bmp = Bitmap.createScaledBitmap(bmp, 200, 150,
									false);
						else
							bmp = Bitmap.createScaledBitmap(bmp, 150, 200,
									false);

					} else if (metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH) // 480
					{

						if (bmp.getWidth() > bmp.getHeight())
							bmp = Bitmap.createScaledBitmap(bmp, 250, 200,
									false);
						else
							bmp = Bitmap.createScaledBitmap(bmp, 200, 250,
									false);

					} else if (metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH) // 640
					{
						if (bmp.getWidth() > bmp.getHeight())

							bmp = Bitmap.createScaledBitmap(bmp, 300, 250,
									false);
						else
							bmp = Bitmap.createScaledBitmap(bmp, 250, 300,
									false);

					}
					mThumbs[j] = bmp;
				}
			}
			// The bundled thumbnails fill the slots from j, which equals the number of downloaded
			// files.
			for (int i = 0; i < Frames.length; i++) {
				mThumbs[i + j] = getBitmapFromAsset("thumb/" + Frames[i]);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		// The third argument is the number of leading cells that are downloaded frames.
		imageAdapter = new ImageAdapter(this, mThumbs, (downloadedFrames != null) ? downloadedFrames.size() : 0);
		frameGridView.setAdapter(imageAdapter);
	}

	InterstitialAd inter;
	AlertDialog.Builder deleteFrameDialog;

	/**
	 * Builds a new request each time; the interstitial is shown only after a later isLoaded check
	 * succeeds.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		inter.loadAd(adRequest);
	}

	/**
	 * preScale(-1, 1) mirrors the image left to right. createBitmap returns a new bitmap of the
	 * same size and leaves src unchanged, and the true flag turns on filtering.
	 */
	public Bitmap flipImage(Bitmap src) {
		// create new matrix object
		Matrix matrix = new Matrix();
		// setup matrix to flip bitmap
		matrix.preScale(-1.0f, 1.0f);
		// return new, reflected bitmap
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
				matrix, true);
	}

	/**
	 * Returns false when there is no active network, because getActiveNetworkInfo then returns
	 * null, and also when the active network is not connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LinearLayout mainsec = (LinearLayout) findViewById(R.id.mainsec);
			// In landscape the toolbar becomes a vertical column whose width is set to its
			// pre-rotation height, which keeps its thickness. The frame is placed to its right,
			// and the banner uses the fixed BANNER size.
			mainsec.setOrientation(LinearLayout.VERTICAL);
			int height = mainsec.getHeight();
			mainsec.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			mainsec.getLayoutParams().width = height;

			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			param.addRule(RelativeLayout.RIGHT_OF, R.id.mainsec);
			mainFrame.setLayoutParams(param);

			if (isNetworkAvailable()) {

				AdView mAdView = new AdView(this);
				mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
				mAdView.setAdSize(AdSize.BANNER);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
				// Old banners are removed before the new one is added, so only one banner is ever
				// inside the container.
				adView.removeAllViews();
				adView.addView(mAdView);

				adView.bringToFront();
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			LinearLayout mainsec = (LinearLayout) findViewById(R.id.mainsec);
			// In portrait the toolbar becomes a horizontal row whose height is set to its
			// pre-rotation width. The frame is placed above it, and the banner goes back to
			// SMART_BANNER.
			mainsec.setOrientation(LinearLayout.HORIZONTAL);
			int width = mainsec.getWidth();
			mainsec.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			mainsec.getLayoutParams().height = width;

			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			param.addRule(RelativeLayout.ABOVE, R.id.mainsec);
			mainFrame.setLayoutParams(param);

			if (isNetworkAvailable()) {
				AdView mAdView = new AdView(this);
				mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
				mAdView.setAdSize(AdSize.SMART_BANNER);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
				adView.removeAllViews();
				adView.addView(mAdView);

				adView.bringToFront();
			}

		}
	}

	/**
	 * Does nothing when offline. The URL is the server string, the server folder name and "/pnf"
	 * plus the stored counter; with the default counter 1, it ends in "/pnf1.png".
	 */
	private void getFrame() {

		if (isNetworkAvailable()) {
			mProgressDialog = new ProgressDialog(MainActivity.this);
			mProgressDialog.setMessage(getString(R.string.download_frame));
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(true);

			// The editor and frameNumber are kept in fields because onPostExecute uses them to
			// store the next number.
			edit = sharedpreferences.edit();
			frameNumber = sharedpreferences.getInt(FRAMECOUNT, 1);

			final DownloadTask downloadTask = new DownloadTask(
					MainActivity.this);

			downloadTask
					.execute(getString(R.string.server)
							+ getString(R.string.server_folder_name)
							+ "/pnf" + frameNumber + ".png");

			// Cancelling the dialog cancels the task, and the read loop notices this between
			// chunks.
			mProgressDialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					downloadTask.cancel(true);
				}
			});

		}

	}

	/**
	 * A null result means success, and any other string is an error message. The body is written
	 * to temp.png in a separate "testdir" folder and renamed into the frames folder only on
	 * success, so a failed or partial download stays out of the folder that loadFrames scans.
	 */
	class DownloadTask extends AsyncTask<String, Integer, String> {

		private Context context;
		private PowerManager.WakeLock mWakeLock;
		private InputStream input = null;
		private OutputStream output = null;
		private File framesDir = null;
		private File tempDir = null;
		private File tempFile = null;

		public DownloadTask(Context context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(String... sUrl) {
			HttpURLConnection connection = null;

			try {
				URL url = new URL(sUrl[0]);
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();

				// expect HTTP 200 OK, so we don't mistakenly save error report
				// instead of the file
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return "Server returned HTTP " + connection.getResponseCode() + " "
							+ connection.getResponseMessage();
				}

				// The length is -1 when the server sends none; progress is then never published
				// and the dialog stays indeterminate.
				int fileLength = connection.getContentLength();

				framesDir = context.getDir(getString(R.string.server_folder_name), Context.MODE_PRIVATE);

				tempDir = context.getDir("testdir", Context.MODE_PRIVATE);

				tempFile = new File(tempDir, "temp.png");
				output = new FileOutputStream(tempFile);

				input = connection.getInputStream();
				byte data[] = new byte[4096];
				long total = 0;
				int count;
				// Reads in 4096-byte chunks and checks for cancellation before writing each one.
				// With a 20000-byte file, after 8192 bytes the published progress is 8192 * 100 /
				// 20000 = 40.
				while ((count = input.read(data)) != -1) {
					if (isCancelled()) {
						input.close();
						tempFile.delete();
						return null;
					}
					total += count;
					if (fileLength > 0)
						publishProgress((int) (total * 100 / fileLength));
					output.write(data, 0, count);
				}
			} catch (Exception e) {
				// Any exception becomes an empty, non-null message, so onPostExecute reports an
				// error instead of renaming a broken file.
				return "";
			} finally {
				try {
					if (output != null)
						output.close();
					if (input != null)
						input.close();
				} catch (IOException ignored) {
				}

				if (connection != null)
					connection.disconnect();
			}
			// Reached after a full copy with a 200 response, and also after a cancellation, where
			// onPostExecute is not called.
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			PowerManager pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			// The partial wake lock keeps the CPU running during the download. It is released in
			// onPostExecute or onCancelled, whichever runs.
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					getClass().getName());
			mWakeLock.acquire();
			if (!((Activity) context).isFinishing())
				mProgressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			// if we get here, length is known, now set indeterminate to false
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			mWakeLock.release();
			mProgressDialog.dismiss();
			if (result != null) {
				Toast.makeText(context, "Download error: " + result,
						Toast.LENGTH_LONG).show();

			} else {
				// When frameNumber is 3, the file becomes pnf3.png, 4 is stored for the next
				// download, and loadFrames then rescans the folder so the new frame appears first
				// in the grid.
				tempFile.renameTo(new File(framesDir.getAbsoluteFile() + File.separator
						+ "pnf" + frameNumber + ".png"));
				edit.putInt(FRAMECOUNT, ++frameNumber);
				edit.commit();

				Toast.makeText(context, getString(R.string.file_downloaded),
						Toast.LENGTH_SHORT).show();

				loadFrames();
			}
		}

		@Override
		protected void onCancelled() {
			// After cancel(true), onPostExecute is skipped, so the wake lock must be released
			// here.
			mWakeLock.release();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		InputStream in = null;

		// A sample size of 4 decodes at a quarter of each dimension, so a 4000x3000 photo becomes
		// 1000x750 and uses one sixteenth of the memory.
		opts.inSampleSize = 4;

		if (requestCode == 1 && resultCode == RESULT_OK) {

			{
				// A non-null Intent with a Uri is handled as a gallery pick. A null Intent is
				// handled as a camera shot written to photoFile, and a non-null Intent with no Uri
				// is ignored.
				if (data != null) {
					// Choose image from sdcard
					if (data.getData() != null) {
						try {
							Uri pickedImageUri = data.getData();

							in = getContentResolver().openInputStream(
									pickedImageUri);
							itemBitmap = BitmapFactory.decodeStream(in, null,
									opts);
							in.close();

							// While objcount is 0, no widget exists yet, so one is created;
							// otherwise the existing widget's image is replaced in place.
							if (PinchWidget.objcount == 0) {
								multiTouchView.setPinchWidget(itemBitmap, 1);
							} else {
								PinchWidget.setImage(itemBitmap);
							}
							multiTouchView.invalidate();

						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} else {
					try {
						Bitmap photo = BitmapFactory.decodeFile(photoFile.getPath(), opts);
						// The temporary shot is deleted right after decoding, whether or not the
						// decode succeeded; a null result is turned into the "could not be read"
						// toast.
						photoFile.delete();
						if (photo == null)
							throw new FileNotFoundException(photoFile.getPath());
						itemBitmap = photo;
						if (PinchWidget.objcount == 0) {
							multiTouchView.setPinchWidget(itemBitmap, 1);
						} else {
							PinchWidget.setImage(itemBitmap);
						}
						multiTouchView.invalidate();
					} catch (Exception e) {
						Toast.makeText(this, "The photo could not be read",
								Toast.LENGTH_LONG).show();
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Only a read-write mount counts as present; a read-only card makes saveImage fall back to the
	 * app's files directory.
	 */
	public static boolean isSdPresent() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public void saveImage() throws IOException {
		System.gc();
		if (isSdPresent()) {
			File folder = new File(extStorageDirectory + newFolder);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			// Saves go to the external folder when mounted, otherwise to the same folder name
			// under getFilesDir; files are named by a timestamp with one-second resolution.
			_location = extStorageDirectory + newFolder;
		} else {
			try {
				File myNewFolder = new File(getFilesDir() + newFolder);
				if (!myNewFolder.exists())
					myNewFolder.mkdir();
			} catch (Exception e) {
				Toast.makeText(this, "Desire folder in sd card not found",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			_location = getFilesDir() + newFolder;
		}
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMMddHmmss");
		String formattedDate = df.format(c.getTime());

		File imageFile = new File(_location + "/" + formattedDate
				+ ".JPEG");
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(imageFile);
			// The banner is hidden only for the capture and shown again right after it.
			adView.setVisibility(View.INVISIBLE);

			mainFrame.setDrawingCacheEnabled(true);
			// The copy is taken before the cache is disabled, because disabling the cache discards
			// it.
			Bitmap shot = Bitmap.createBitmap(mainFrame.getDrawingCache());
			mainFrame.setDrawingCacheEnabled(false);
			adView.setVisibility(View.VISIBLE);

			// Saved at maximum JPEG quality; a false return from compress is turned into an
			// exception, so a failed write is never reported as saved.
			if (!shot.compress(Bitmap.CompressFormat.JPEG, 100, os))
				throw new IOException("Picture not written: " + imageFile);

			os.close();

			Toast.makeText(this, getString(R.string.save_success),
					Toast.LENGTH_LONG).show();
		} catch (FileNotFoundException e) {
			// The output file could not be created; after the toast, the same exception is
			// rethrown to the caller.
			Toast.makeText(this,
					"May be not enough space. Please free some space",
					Toast.LENGTH_LONG).show();
			throw e;
		} catch (Exception e) {
			// the caller marks the work saved only when this returns
			if (os != null)
				os.close();
			throw new IOException(e);
		}
		System.gc();

	}

	/**
	 * Throws IOException when the asset does not exist; BitmapFactory returns null when the data
	 * cannot be decoded.
	 */
	private Bitmap getBitmapFromAsset(String strName) throws IOException {
		AssetManager assetManager = getAssets();

		InputStream istr = assetManager.open(strName);
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		istr.close();

		return bitmap;
	}

	/**
	 * Below API 23, permissions are granted at install time, so this returns true. For used == 1,
	 * both camera and storage write access must be granted; otherwise both are requested with code
	 * 1 and false is returned. Any other value returns false without a request.
	 */
	public boolean isStoragePermissionGranted(int used) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			switch (used) {
				// camera
				case 1:

					if (checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
							&&
							checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

						return true;
					} else {


						ActivityCompat
								.requestPermissions(
										this,
										new String[] {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE },
										1);

						return false;
					}

				default:

			}

			return false;

		} else {
			return true;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// After a save, the app leaves at once with a toast. Otherwise the user must confirm: YES
		// finishes the activity and NO only closes the dialog.
		if (hasSaved) {
			Toast.makeText(MainActivity.this,
					getString(R.string.good_work), Toast.LENGTH_SHORT).show();
			super.onBackPressed();
		} else {

			AlertDialog.Builder ad = new AlertDialog.Builder(MainActivity.this);
			ad.setIcon(android.R.drawable.ic_dialog_alert);
			ad.setTitle(getString(R.string.please_confirm));
			String msg = "";
			if (!hasSaved) {
				msg = getString(R.string.save);
			}
			ad.setMessage(msg);
			ad.setPositiveButton(getString(R.string.yes),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();

						}
					});

			ad.setNegativeButton(getString(R.string.no), null);
			ad.show();
		}
	}
}
