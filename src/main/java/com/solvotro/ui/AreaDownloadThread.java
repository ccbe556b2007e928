/*
 * Downloads an area's installer into a download folder on external storage and names the file
 * after the url's last path segment. As it goes, it writes the size and the progress into the main
 * screen's fields. After each block of up to 1024 bytes it posts message 1 to downloadHandler, and
 * message 2 once the stream ends. On an I/O error it only prints the stack trace and closes the
 * dialog.
 */
package com.solvotro.ui;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载专区安装包: posts 1 to the main screen's download handler after each block (percent in
 * retryCount, bytes in pendingType of totalSize) and 2 when the file is complete.
 */
final class AreaDownloadThread extends Thread {
	final MainActivity activity;
	private final String url;

	AreaDownloadThread(MainActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void run() {
		File dir = new File(Environment.getExternalStorageDirectory(), "download");
		dir.mkdirs();
		// The file is stored on the activity before connecting, so that onDownloadFinished can
		// hand the same file to the installer.
		activity.downloadFile = new File(dir, url.substring(url.lastIndexOf('/') + 1));
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			activity.totalSize = conn.getContentLength();
			activity.downloadedSize = 0;
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(activity.downloadFile);
			byte[] buffer = new byte[1024];
			for (int count = is.read(buffer); count > 0; count = is.read(buffer)) {
				fos.write(buffer, 0, count);
				activity.downloadedSize += count;
				// The percent is worked out from whole bytes: 512 of 2048 bytes gives 51200 / 2048
				// = 25.
				activity.downloadProgress = activity.downloadedSize * 100 / activity.totalSize;
				activity.downloadHandler.sendEmptyMessage(1);
			}
			fos.close();
			is.close();
			activity.downloadHandler.sendEmptyMessage(2);
		} catch (IOException e) {
			e.printStackTrace();
			activity.downloadDialog.dismiss();
		}
	}
}
