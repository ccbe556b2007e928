/*
 * Shows a non-cancellable dialog with a progress bar, status text and cancel button, then starts a
 * DownloadThread that fetches url into fileName. Its package-private fields are shared state.
 * DownloadThread writes the sizes, progress and savePath, and DownloadHandler renders them on the
 * thread that built the dialog. CancelListener sets cancelled to end the loop.
 */
package com.solvotro.service;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvotro.R;
import com.solvotro.ui.ProgressBarView;

public final class DownloadDialog {
	int totalSize;
	int downloadedSize;
	int progress;
	Dialog dialog;
	Context context;
	TextView statusText;
	ProgressBarView progressBar;
	String url;
	String savePath;
	String fileName;
	boolean cancelled;
	Handler handler;

	public DownloadDialog(Context context, String url, String fileName) {
		this.cancelled = false;
		// new Handler() binds to the constructing thread's Looper, and it updates views, so the
		// dialog must be constructed on the UI thread.
		this.handler = new DownloadHandler(this);
		this.context = context;
		this.url = url;
		this.fileName = fileName;
	}

	public final void show() {
		dialog = new Dialog(this.context, R.style.dialog);
		LayoutInflater factory = LayoutInflater.from(this.context);
		View main = factory.inflate(R.layout.download_dialog, null);
		this.progressBar = (ProgressBarView) main.findViewById(2131165854);
		ImageButton cancel = (ImageButton) main.findViewById(2131165584);
		this.statusText = (TextView) main.findViewById(2131165855);
		cancel.setOnClickListener(new CancelListener(this));
		this.dialog.setContentView(main);
		this.dialog.setCancelable(false);
		this.dialog.show();
		Thread downloadThread = new DownloadThread(this);
		downloadThread.start();
	}
}
