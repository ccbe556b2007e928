/*
 * Runnable that reads the recorder's amplitude, passes it to updateVoiceLevel and reposts
 * voiceLevelRunnable on uiHandler after 300 ms. Each run schedules the next, so it keeps sampling
 * about three times a second.
 */
package com.solvotro.ui;

final class FriendsVoiceLevelUpdater implements Runnable {

	final FriendsActivity activity;

	FriendsVoiceLevelUpdater(FriendsActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		double d = activity.voiceRecorder.getAmplitude();
		activity.updateVoiceLevel(d);
		activity.uiHandler.postDelayed(activity.voiceLevelRunnable, 300L);
	}
}
