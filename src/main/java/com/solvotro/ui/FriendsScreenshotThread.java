package com.solvotro.ui;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the circle screen as share.jpg at JPEG quality 50, on external storage when it is mounted
 * and in app files otherwise, for sharing the circle.
 */
final class FriendsScreenshotThread extends Thread {
	final FriendsActivity activity;

	FriendsScreenshotThread(FriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// Waits 500 ms so the screen can be drawn before it is captured.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		View view = activity.getWindow().getDecorView().getRootView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		// getDrawingCache can return null, for example when the view has no size; then no file is
		// written and both fields stay unchanged.
		Bitmap bitmap = view.getDrawingCache();
		if (bitmap != null) {
			File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					? Environment.getExternalStorageDirectory() : activity.getApplication().getFilesDir();
			File file = new File(dir, "share.jpg");
			try {
				FileOutputStream fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
				fos.close();
				// The path is set before the flag; on an I/O failure neither one changes.
				activity.screenshotPath = file.getAbsolutePath();
				activity.screenshotSaved = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
