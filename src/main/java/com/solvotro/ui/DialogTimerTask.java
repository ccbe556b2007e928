/*
 * Runnable that drives DialogActivity's resend countdown. While the static countdownSeconds is
 * zero or above, it ticks the count and reposts activity.timerTask after one second. Once the
 * count goes negative, it restores the resend button and stops rescheduling.
 */
package com.solvotro.ui;

final class DialogTimerTask implements Runnable {

	final DialogActivity activity;

	DialogTimerTask(DialogActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		if (DialogActivity.countdownSeconds >= 0) {
			activity.tickCountdown();
			activity.delayHandler.postDelayed(activity.timerTask, 1000L);
			return;
		} else {
			activity.resetResendButton();
			return;
		}
	}
}
