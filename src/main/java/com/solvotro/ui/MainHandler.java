/*
 * Download progress handler for MainActivity: what 1 updates the progress bar and a percent label,
 * and what 2 calls onDownloadFinished.
 */
package com.solvotro.ui;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            	activity.progressBar.setProgress(activity.downloadProgress);
				// Integer percent, truncated: 512 of 2048 gives 25; totalSize must be nonzero
				// here.
				int percent = activity.downloadedSize * 100 / activity.totalSize;
				activity.messageView.setText("已下载：" + percent + "%");
                break;
            case 2:
            	MainActivity.onDownloadFinished(activity);
                break;
        }
    }
}
