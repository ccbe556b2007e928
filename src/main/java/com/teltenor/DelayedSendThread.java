/*
 * Waits 500 ms, sending anyway if interrupted, then posts the text as message 1 to
 * TrendMainActivity's handler, which loads it in the web page fragment.
 */
package com.teltenor;

import android.os.Message;

final class DelayedSendThread extends Thread {

	final TrendMainActivity activity;
	private final String text;

	DelayedSendThread(final TrendMainActivity activity, final String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void run() {
		try {
			sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Message msg = this.activity.handler.obtainMessage();
		msg.what = 1;
		msg.obj = this.text;
		this.activity.handler.sendMessage(msg);

		super.run();
	}
}
