/*
 * Completion callback registered after each playback start; it keeps the adapter and takes no
 * action when a clip ends.
 */
package com.solvotro.base.adapter;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
	@Override
	public final void onCompletion(MediaPlayer player)
	{
		
	}

	PlaybackCompletionListener(VoiceRecordAdapter adapter)
	{
		this.adapter = adapter;
	}


	final VoiceRecordAdapter adapter;
}
