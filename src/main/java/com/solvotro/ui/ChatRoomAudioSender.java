/*
 * Background thread that posts one recorded audio clip to the chat room of FriendsActivity's
 * current topic. run fills a multipart form with the topic and the sender's id, figure key and
 * name from userSession. It adds the clip length, attaches the file as the "Content" part and
 * posts everything to ApiUrls.bizUrl through HttpUploader.postMultipart.
 */
package com.solvotro.ui;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.solvotro.config.ApiUrls;
import com.solvotro.io.FormFile;
import com.solvotro.io.HttpUploader;

final class ChatRoomAudioSender extends Thread
{
	@Override
	public final void run()
	{
		try
		{
			// Field names here ("Method", "Topic", "Uid" and so on) are the request keys;
			// ChatRoomTextSender sends the same keys with method ChatRoomPubText.
			Map multipart = new HashMap();
			
			multipart.put("Method", "ChatRoomPubAudio");
			multipart.put("Topic", this.activity.topicName);
			multipart.put("Uid", this.activity.userSession.getUserId());
			multipart.put("Figure", this.activity.userSession.getFigureKey());
			multipart.put("Name", this.activity.userSession.getUserName());
			multipart.put("MIME", "audio/amr");
			// The length is sent as text in whatever unit the caller passed; 5 becomes "5".
			multipart.put("Length", String.valueOf(this.length));
			
			FormFile df = new FormFile(this.audioFile.getName(), this.audioFile, "Content", "application/octet-stream");
			
			HttpUploader.postMultipart(ApiUrls.bizUrl, multipart, df);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		super.run();
	}

	ChatRoomAudioSender(FriendsActivity activity, int length, File audioFile)
	{
		super();
		this.activity = activity;
		this.length = length;
		this.audioFile = audioFile;
	}
	private final File audioFile;
	final FriendsActivity activity;
	
	private final int length;
}
