/*
 * Handles a tap on a chat message. Messages with an empty media url are ignored, and voice
 * messages are either downloaded first or played from their saved file. The message content
 * doubles as the local file name, which DownloadTask fills in after a successful download, so only
 * the first tap goes to the network.
 */
package com.solvotro.base.adapter;

import android.os.Environment;
import android.view.View;

import com.solvotro.base.ChatMessage;
import com.solvotro.config.ApiUrls;
import com.solvotro.service.ServiceUtils;

import java.io.File;
import java.io.FileInputStream;

final class PlayClickListener implements android.view.View.OnClickListener
{
	private final ChatMessage message;

	PlayClickListener(VoiceRecordAdapter adapter, ChatMessage message)
	{
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public final void onClick(View view)
	{
		if (!"".equals(message.getMediaUrl()))
		{
			
			if ("".equals(message.getContent()))
			{
				// 生成文件名字，避免重复
				String fileName = System.currentTimeMillis() + ".amr";
				// DownloadTask posts to the data URL, saves under this name and starts playback
				// itself.
				new DownloadTask(adapter, fileName, message)
						.execute(new String[] { ApiUrls.dataUrl });

			} else
			{
				String voicePath = Environment.getExternalStorageDirectory()
						+ "/" + message.getContent();
				ServiceUtils.logDebug("in play.....");
				try
				{

					// Same stop, reset, load and start sequence as DownloadTask.onPostExecute, on
					// the player shared by the whole adapter, so starting one clip stops any
					// other.
					if (adapter.player.isPlaying())
					{
						adapter.player.stop();
					}

					adapter.player.reset();
					File file = new File(voicePath);
					FileInputStream fis = new FileInputStream(file);
					adapter.player.setDataSource(fis.getFD());
					fis.close();
					adapter.player.prepare();
					adapter.player.start();
					adapter.player.setOnCompletionListener(new PlaybackCompletionListener(adapter));
				} catch (Exception ex)
				{
					ex.printStackTrace();
				}

			}
		}
	}

	final VoiceRecordAdapter adapter;
}
