/*
 * Fetches stock notices with one GetStockNoticeInfo SOAP call. It posts what 1 with a List of
 * Holding (title, content, issue id, issue time) on result "0", what 0 for another result and what
 * -1 for no response.
 */
package com.teltenor.bankbind;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.teltenor.config.AppConfig;
import com.teltenor.model.Holding;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the stock notices (GetStockNoticeInfo).
 */
public final class NoticeListThread extends Thread {
	private UserInfo session;
	private Handler replyHandler;

	public NoticeListThread(Context context, Handler handler) {
		this.replyHandler = handler;
		session = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();
		SoapParams params = new SoapParams();
		params.addParam("userid", session.getUserId());
		params.addParam("token", session.getToken());
		// timestamp, datatotal and platform are fixed at 0, 10 and 0 on every call; the class
		// takes no paging input.
		params.addParam("timestamp", 0);
		params.addParam("datatotal", 10);
		params.addParam("platform", 0);
		Message msg = replyHandler.obtainMessage();
		SoapObject response = SoapClient.call(AppConfig.baseUrl,
				"GetStockNoticeInfo", params, AppConfig.debugMode);
		if (response != null) {
			String resMsg = response.getProperty("result").toString();

			if ("0".equals(resMsg)) {
				int count = response.getPropertyCount();
				List noticeList = new ArrayList();
				for (int i = 0; i < count; i++) {
					Object content2 = response.getProperty(i);
					// Only children whose text contains "content" become notices; other properties
					// are skipped.
					if (content2.toString().indexOf("content") != -1) {
						Holding holding = new Holding();
						holding.setTitle(((SoapObject) content2).getProperty("title")
								.toString());
						holding.setContent(((SoapObject) content2).getProperty("content")
								.toString());
						holding.setIssueId(((SoapObject) content2).getProperty("issueid")
								.toString());
						// issuetime must parse as a long; otherwise NumberFormatException ends the
						// thread with no message.
						holding.setCreateTime(Long.parseLong(
								((SoapObject) content2).getProperty("issuetime").toString()));
						noticeList.add(holding);
					}
				}

				msg.what = 1;
				msg.obj = noticeList;

			} else {
				msg.what = 0;
			}
		} else {
			msg.what = -1;
		}
		this.replyHandler.sendMessage(msg);
	}
}
