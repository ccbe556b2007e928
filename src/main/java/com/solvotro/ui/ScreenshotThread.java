/*
 * Captures the result screen's root view as a JPEG for sharing. After a half-second wait it reads
 * the drawing cache and picks a path, then replaces any old file there. The path is kept in
 * activity.shareExtra, which ShareClickListener later opens.
 */
package com.solvotro.ui;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class ScreenshotThread extends Thread {
    final GameResultActivity activity;

    ScreenshotThread(GameResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // shareExtra is reset first, so it stays empty when no bitmap is available.
        activity.shareExtra = "";
        View view = activity.retryButton.getRootView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null) {
            // External storage is used only when it is mounted and its directory exists; otherwise
            // the file goes to the app's files directory.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists()) {
                activity.shareExtra = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "share.jpg";
            } else {
                activity.shareExtra = activity.getApplication().getFilesDir().getAbsolutePath() + "/" + "share.jpg";
            }
            File file = new File(activity.shareExtra);
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                // Quality 50 of 100. setPromptShown runs only after a successful write, and an
                // IOException leaves shareExtra naming a path that may hold no file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.flush();
                fos.close();
                GameResultActivity.setPromptShown(activity);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.run();
    }
}
