package com.solvotro.ui;

/**
 * Samples the amplitude, updates the display, and schedules voiceLevelRunnable 300 ms later.
 */
final class GameVoiceLevelUpdater implements Runnable {

	final GameActivity activity;

	GameVoiceLevelUpdater(GameActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		double d = activity.voiceRecorder.getAmplitude();
		activity.showVolumeLevel(d);
		// The 300 ms delay counts from after this sample is shown, so the display time adds to
		// each interval.
		activity.uiHandlerPost.postDelayed(activity.voiceLevelRunnable, 300L);
	}
}
