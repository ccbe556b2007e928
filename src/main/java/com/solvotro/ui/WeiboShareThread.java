/*
 * Uploads the share screenshot and the game's details as a multipart form to ApiUrls.weiboUrl,
 * storing the server's reply in activity.shareUrl.
 */
package com.solvotro.ui;

import com.solvotro.config.ApiUrls;
import com.solvotro.io.FormFile;
import com.solvotro.io.HttpUploader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 微博上传线程
 */
final class WeiboShareThread extends Thread {
	final GameResultActivity activity;
	private final File file;

	WeiboShareThread(GameResultActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public final void run() {
		try {
			// setResultSaved runs before the upload, so it takes effect even when the upload
			// fails.
			GameResultActivity.setResultSaved(activity);
			Map<String, String> map = new HashMap<String, String>();
			map.put("Method", "addWeibo"); // 调取的接口为添加微博
			map.put("weiboType", "1");
			map.put("weiboTitle", activity.shareComment); // 文字内容
			map.put("userId", activity.user.getUserId());
			map.put("tokenId", activity.user.getToken());
			map.put("gametype", activity.resultType);
			map.put("gameid", "0");
			map.put("klinepackageid", activity.game.getStockData().getPackageId() + "");
			map.put("klineid", activity.game.getStockData().getKlineId() + "");
			map.put("profit", activity.game.getTotalAsset() + "");
			map.put("stockname", activity.game.getChart().getStockName() + "");
			map.put("stockcode", activity.game.getChart().getStockCode() + "");
			map.put("id", activity.startTime + "");

			// The file part uses the field name Content and a generic binary type; any exception
			// is only printed and leaves shareUrl unchanged.
			FormFile formfile = new FormFile(file.getName(), file, "Content",
					"application/octet-stream");
			activity.shareUrl = HttpUploader.postMultipart(ApiUrls.weiboUrl, map, formfile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.run();
	}
}
