/*
 * Worker for DownloadDialog. When external storage is mounted, it streams the URL into
 * download/fileName under the storage root in 1024-byte reads. Each read updates the owner's
 * counters and posts message 1. A read of 0 or less posts message 2 and ends the loop, and a set
 * cancelled flag ends it after the next write. Caught URL and I/O errors are printed, and the
 * dialog is dismissed in either case.
 */
package com.solvotro.service;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadThread extends Thread {
	final DownloadDialog owner;

	DownloadThread(DownloadDialog o) {
		this.owner = o;
	}

	@Override
	public final void run() {
		try {
			if (Environment.getExternalStorageState().equals("mounted")) {
				String sdcardRoot = Environment.getExternalStorageDirectory() + "/";
				this.owner.savePath = sdcardRoot + "download";
				URL url = new URL(this.owner.url);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				this.owner.totalSize = conn.getContentLength();
				InputStream is = conn.getInputStream();
				File file = new File(this.owner.savePath);
				if (!file.exists()) {
					// mkdir makes only the last folder, so the storage root must already exist.
					file.mkdir();
				}
				File apkFile = new File(this.owner.savePath, this.owner.fileName);
				FileOutputStream fos = new FileOutputStream(apkFile);
				int base = 0;
				this.owner.downloadedSize = 0;
				byte[] buffer = new byte[1024];
				do {
					base = is.read(buffer);
					this.owner.downloadedSize += base;
					// Float division comes first: 512000 of 1024000 bytes gives 0.5 * 100 = 50.
					this.owner.progress = (int) ((float) this.owner.downloadedSize / this.owner.totalSize * 100);
					this.owner.handler.sendEmptyMessage(1);
					if (base <= 0) {
						this.owner.handler.sendEmptyMessage(2);
						break;
					}
					fos.write(buffer, 0, base);
				} while (!this.owner.cancelled);
				fos.close();
				is.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.owner.dialog.dismiss();
	}
}
