package com.solvotro.ui;

/**
 * Once-a-second tick: it runs the step while the count is zero or more, then reposts itself; below
 * zero, it ends.
 */
final class DialogTimerTask implements Runnable {

	final DialogActivity activity;

	DialogTimerTask(DialogActivity dialogactivity) {
		super();
		activity = dialogactivity;
	}

	public final void run() {
		if (DialogActivity.remainingSeconds >= 0) {
			DialogActivity.access$1500(activity);
			activity.delayHandler.postDelayed(activity.timerTask, 1000L);
			return;
		} else {
			DialogActivity.access$3200(activity);
			return;
		}
	}
}
