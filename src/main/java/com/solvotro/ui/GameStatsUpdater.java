package com.solvotro.ui;

/**
 * Samples the amplitude, updates the display, and schedules refreshTask 300 ms later.
 */
final class GameStatsUpdater implements Runnable {

	final GameActivity activity;

	GameStatsUpdater(GameActivity g) {
		super();
		activity = g;
	}

	public final void run() {
		double d = activity.tradeSession.getAmplitude();
		activity.showVolumeLevel(d);
		activity.uiHandlerPost.postDelayed(activity.refreshTask, 300L);
	}
}
