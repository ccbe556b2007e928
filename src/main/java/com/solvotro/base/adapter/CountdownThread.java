/*
 * Counts the challenge wait down once a second on its own thread. It lowers the adapter's
 * countdown and posts message 2 while the count is 0 or more, and 3 once it goes negative. It
 * stops when the countdown is below 0 or cancelled is set.
 */
package com.solvotro.base.adapter;

import android.os.Message;

final class CountdownThread extends Thread {
	final CircleMemberAdapter adapter;

	CountdownThread(CircleMemberAdapter adapter) {
		this.adapter = adapter;
	}

	public final void run() {
		for (;;) {
			if ((adapter.countdown < 0) || (adapter.cancelled)) {
				super.run();
				return;
			}
			try {
				Thread.sleep(1000L);
				// Starting from 10, ten ticks post 2 for the values 9 down to 0, the eleventh tick
				// posts 3 at -1, and the next check exits.
				adapter.countdown = (adapter.countdown - 1);
				Message msg = adapter.countdownHandler.obtainMessage();
				if (adapter.countdown >= 0) {
					msg.what = 2;
				} else {
					msg.what = 3;
				}
				adapter.countdownHandler.sendMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
