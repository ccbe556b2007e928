/*
 * Background thread that posts one recorded audio clip to the game chat room named by
 * GameActivity's topic. Its form carries the topic, user id, clip length and MIME audio/amr, with
 * the file attached as the "Content" part. It is posted to ApiUrls.bizUrl through
 * HttpUploader.postMultipart. Unlike ChatRoomAudioSender, it sends no figure or name fields.
 */
package com.solvotro.ui;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.solvotro.config.ApiUrls;
import com.solvotro.io.FormFile;
import com.solvotro.io.HttpUploader;
import com.solvotro.service.ServiceUtils;

final class GameChatAudioSender extends Thread
{
    final GameActivity activity;
    private final File audioFile;

	@Override
	public final void run()
	{
		try
		{
			Map multipart = new HashMap();
			multipart.put("Method", "ChatRoomPubAudio");
			multipart.put("Topic", this.activity.topic);
			multipart.put("Uid", this.activity.userProfile.getUserId());
			multipart.put("Length", String.valueOf(this.length));
			multipart.put("MIME", "audio/amr");
			FormFile df = new FormFile(this.audioFile.getName(), this.audioFile, "Content", "application/octet-stream");
			// The response text is kept only for the debug log below; nothing else reads it.
			String isSuc = HttpUploader.postMultipart(ApiUrls.bizUrl, multipart, df);

			ServiceUtils.logDebug("isSuc=" + isSuc);
		}
		catch (Exception e)
		{
			// Exceptions end the attempt silently apart from the stack trace, so a failed upload
			// is not reported to the activity.
			e.printStackTrace();
		}
		super.run();
	}

	GameChatAudioSender(GameActivity activity, int length, File audioFile)
	{
		super();
		this.activity = activity;
		this.length = length;
		this.audioFile = audioFile;
	}

	private final int length;
}
