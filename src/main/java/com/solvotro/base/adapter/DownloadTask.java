/*
 * Downloads a voice message in the background, then plays it with the adapter's shared
 * MediaPlayer. doInBackground posts the message's media id as a UTF-8 form field to the URL given
 * as the first parameter, and on a 200 response streams the body into a file under external
 * storage. onPostExecute then stores the file name as the message content, so later taps play the
 * local copy, and starts playback. Success is signalled by the result "1", failure by an empty
 * result.
 */
package com.solvotro.base.adapter;

import android.os.AsyncTask;
import android.os.Environment;

import com.solvotro.base.ChatMessage;
import com.solvotro.chat.HttpRequestHelper;
import com.solvotro.service.ServiceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

final class DownloadTask extends AsyncTask
{
	private String fileName;
	private ChatMessage message;
	/**
	 * Set only once a 200 response arrives; onPostExecute opens the file at this path.
	 */
	private String savedPath = "";

	public final VoiceRecordAdapter adapter;

	public DownloadTask(VoiceRecordAdapter adapter, String fileName, ChatMessage message)
	{
		super();
		this.adapter = adapter;
		this.fileName = fileName;
		this.message = message;
	}

	/**
	 * Runs on the background thread. Any encoding, protocol or IO error is printed and leaves the
	 * result empty, which makes onPostExecute skip playback.
	 */
	private String downloadRecording(String... params)
	{
		HttpRequestHelper httpRequest = new HttpRequestHelper(params[0],adapter.context);
		HttpPost httpPost = httpRequest.httpPost;
		HttpClient httpClient = httpRequest.httpClient;

		String result = "";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs
				.add(new BasicNameValuePair("id", message.getMediaUrl()));
		try
		{
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			int response = httpResponse.getStatusLine().getStatusCode();
			// Any other status falls through with an empty result and writes no file.
			if (response == HttpStatus.SC_OK)
			{
				String sdPath = Environment.getExternalStorageDirectory() + "/";
				this.savedPath = sdPath + fileName;
				File file = new File(savedPath);
				if (!file.exists())
				{
					try
					{
						file.createNewFile();
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				// An existing file with the same name is truncated by this stream rather than
				// appended to.
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				InputStream inputStream = httpResponse.getEntity().getContent();
				byte[] buffer = new byte[1024];
				ServiceUtils.logDebug("11111111");
				int length;
				// Copies in 1 KB chunks until read reports no more bytes.
				for (; (length = inputStream.read(buffer)) > 0;)
				{
					fileOutputStream.write(buffer, 0, length);
				}

				fileOutputStream.close();
				inputStream.close();
				result = "1";
			}

		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		} catch (ClientProtocolException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		// The execute arguments arrive as the String array PlayClickListener passes, so params[0]
		// is the data URL.
		return downloadRecording((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object str)
	{
		String result = (String) str;
		// Runs on the UI thread. An empty result leaves the message content unchanged, so the next
		// tap on it tries the download again.
		if (!"".equals(result))
		{
			this.message.setContent(this.fileName);
			ServiceUtils.logDebug("in play.....");
			try
			{

				// Stops any clip already playing and resets the shared player before loading the
				// new file, because setDataSource needs a player in its idle state.
				if (this.adapter.player.isPlaying())
				{
					this.adapter.player.stop();
				}

				this.adapter.player.reset();
				File file = new File(this.savedPath);
				FileInputStream fis = new FileInputStream(file);
				// The player takes what it needs from the descriptor during setDataSource, so the
				// stream can be closed before prepare.
				this.adapter.player.setDataSource(fis.getFD());
				fis.close();
				this.adapter.player.prepare();
				this.adapter.player.start();
				this.adapter.player.setOnCompletionListener(new PlaybackCompletionListener(adapter));
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		super.onPostExecute(str);
	}
}
