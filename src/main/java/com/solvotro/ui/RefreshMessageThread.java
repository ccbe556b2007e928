/*
 * Thread that sends a single message with what 2 to the activity's dataHandler and then ends.
 */
package com.solvotro.ui;

import android.os.Message;

final class RefreshMessageThread extends Thread {
	final MainActivity activity;

	RefreshMessageThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message msg = activity.dataHandler.obtainMessage();
		msg.what = 2;
		activity.dataHandler.sendMessage(msg);
		super.run();
	}
}
