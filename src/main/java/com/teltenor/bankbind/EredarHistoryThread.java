/*
 * Fetches another user's trade history with one GetEredarHistoryInfo SOAP call, sending the
 * session's user id and token plus the target id as "suserid". On result "0" it posts what 2 with
 * a List of Trade; another result gives what 0 and no response gives what -1.
 */
package com.teltenor.bankbind;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.teltenor.config.AppConfig;
import com.teltenor.model.Trade;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the trade history of the given user.
 */
public final class EredarHistoryThread extends Thread {
	private UserInfo session;
	private Handler replyHandler;
	/**
	 * Id of the user whose history is asked for, kept apart from the session's own user id.
	 */
	private String userId;

	public EredarHistoryThread(Context context, Handler handler, String userId) {
		this.replyHandler = handler;
		session = UserInfo.getInstance(context);
		this.userId = userId;
	}

	@Override
	public final void run() {
		super.run();
		SoapParams params = new SoapParams();
		params.addParam("userid", session.getUserId());
		params.addParam("token", session.getToken());
		params.addParam("suserid", userId);
		System.out.println("userid="+userId);
		Message msg = replyHandler.obtainMessage();
		SoapObject response = SoapClient.call(AppConfig.baseUrl,
				"GetEredarHistoryInfo", params, AppConfig.debugMode);
		if (response != null) {
			String resMsg = response.getProperty("result").toString();
			if ("0".equals(resMsg)) {
				List tradeList = new ArrayList();
				int count = response.getPropertyCount();
				for (int i = 0; i < count; i++) {
					Object content1 = response.getProperty(i);
					// Only children whose text contains "code" are read as trades; other
					// properties are skipped.
					if (content1.toString().indexOf("code") != -1) {
						Trade trade = new Trade();
						trade.setCode(((SoapObject) content1).getProperty("code").toString());
						trade.setName(((SoapObject) content1).getProperty("name").toString());
						trade.setCount(((SoapObject) content1).getProperty("count").toString());
						trade.setPrice(((SoapObject) content1).getProperty("price").toString());
						// time is parsed as a long and type as an int status; a non-numeric value
						// throws NumberFormatException, which ends the thread before any message
						// is sent.
						trade.setCreateTime(Long.parseLong(
								((SoapObject) content1).getProperty("time").toString()));
						trade.setStatus(Integer.parseInt(
								((SoapObject) content1).getProperty("type").toString()));
						tradeList.add(trade);
					}
				}
				// what is 2 here, not 1 as in the other list loaders.
				msg.what = 2;
				msg.obj = tradeList;

			} else {
				msg.what = 0;
			}
		} else {
			msg.what = -1;
		}
		this.replyHandler.sendMessage(msg);
	}
}
