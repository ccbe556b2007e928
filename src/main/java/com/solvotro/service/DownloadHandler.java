/*
 * Runs on the thread that created DownloadDialog and turns DownloadThread's signals into UI work.
 * Message 1 redraws the bar and the downloaded/total byte text. Message 2 opens the saved file
 * with a VIEW intent of the package-archive type.
 */
package com.solvotro.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class DownloadHandler extends Handler {
	final DownloadDialog owner;

	DownloadHandler(DownloadDialog o) {
		this.owner = o;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.progressBar.setProgress(owner.progress);
			owner.statusText.setText("\u5df2\u4e0b\u8f7d\uff1a" + owner.downloadedSize + "/" + owner.totalSize);
			break;
		case 2:
			File file = new File(owner.savePath, owner.fileName);
			// If the file is absent, message 2 does nothing.
			if (file.exists()) {
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
				owner.context.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
