/*
 * Background countdown that ticks once a second on FriendsActivity's shared pendingCount. After
 * each tick it sends code 2 to refreshHandler while the count is still zero or above, and code 3
 * once it drops below zero.
 */
package com.solvotro.ui;

import android.os.Message;

final class CountdownThread extends Thread {

	final FriendsActivity activity;

	CountdownThread(FriendsActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		// The loop also stops as soon as challengeAccepted becomes true. Starting at 10, it sends
		// code 2 for counts 9 down to 0, then code 3 at -1, and exits.
		while (activity.pendingCount >= 0 && !activity.challengeAccepted) {
			try {
				Thread.sleep(1000L);
				--activity.pendingCount;
				Message message = activity.refreshHandler
						.obtainMessage();
				if (activity.pendingCount < 0) {
					message.what = 3;
					activity.refreshHandler.sendMessage(message);
				} else {
					message.what = 2;
					activity.refreshHandler.sendMessage(message);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		super.run();
	}
}
