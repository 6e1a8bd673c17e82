/*
 * Lists the picture folder in a grid: on external storage when MainActivity.isSdPresent() is true,
 * else under the app's files directory, one adapter entry per file path.
 */
package com.velvotro.style.women.girls.autumn.dresses.photo.selfie.beautiful.free;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import java.io.File;

// The saved pictures: the folder that MainActivity.saveImage() writes, one cell a picture.
public class DisplayGalleryActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);

		File folder;
		if (MainActivity.isSdPresent()) {
			folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.folder_name));
		} else {
			folder = new File(getFilesDir(), getString(R.string.folder_name));
		}

		GalleryAdapter adapter = new GalleryAdapter(this);
		adapter.clear();
		File[] pictures = folder.listFiles();
		// listFiles() returns null when the folder is missing or unreadable, and the grid then
		// stays empty.
		if (pictures != null) {
			for (File picture : pictures) {
				adapter.add(picture.getPath());
			}
		}
		((GridView) findViewById(R.id.gallerygrid)).setAdapter(adapter);
	}
}
