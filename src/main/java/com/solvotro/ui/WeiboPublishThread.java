/*
 * Background thread that publishes a shared screenshot through ApiUrls.weiboUrl and keeps the
 * server's reply. run marks the share as saved on FriendsActivity and sends a multipart form of
 * fixed values plus the user's id, token and shareTimestamp. The file is attached as "Content",
 * and whatever HttpUploader.postMultipart returns is stored in groupShareUrl.
 */
package com.solvotro.ui;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.solvotro.config.ApiUrls;
import com.solvotro.io.FormFile;
import com.solvotro.io.HttpUploader;

final class WeiboPublishThread extends Thread
{
	@Override
	public final void run()
	{
		try
		{
			// The flag is set before the request, so it stays true even when the upload throws.
			// FriendsDialogConfirmListener then does not start another upload.
			activity.shareSaved = true;
			Map multipart = new HashMap();
			multipart.put("Method", "addWeibo");
			// The game, kline, profit and stock fields are all sent as "0", because this share is
			// not tied to a specific game.
			multipart.put("weiboType", "1");
			multipart.put("weiboTitle", "我有了自己的炒股圈子，牛人都在这呢，你也来吧");
			multipart.put("userId", activity.userSession.getUserId());
			multipart.put("tokenId", activity.userSession.getToken());
			multipart.put("gametype", "0");
			multipart.put("gameid", "0");
			multipart.put("klinepackageid", "0");
			multipart.put("klineid", "0");
			multipart.put("profit", "0");
			multipart.put("stockname", "0");
			multipart.put("stockcode", "0");
			// The timestamp is turned into text by string concatenation; a value of 1234 goes out
			// as "1234".
			multipart.put("id", activity.shareTimestamp + "");
			FormFile df = new FormFile(audioFile.getName(), audioFile,
					"Content", "application/octet-stream");
			// If postMultipart throws, this assignment never happens and groupShareUrl keeps its
			// previous value.
			activity.groupShareUrl = HttpUploader.postMultipart(
					ApiUrls.weiboUrl, multipart, df);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		super.run();
	}

	WeiboPublishThread(FriendsActivity activity, File file)
	{
		super();
		this.activity = activity;
		audioFile = file;
	}

	final FriendsActivity activity;
	private final File audioFile;
}
