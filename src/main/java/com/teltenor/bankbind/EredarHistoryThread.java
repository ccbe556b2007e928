package com.teltenor.bankbind;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.teltenor.config.AppConfig;
import com.teltenor.model.Trade;
import org.a.a.h;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the trade history of the given user.
 */
public final class EredarHistoryThread extends Thread {
	private UserInfo session;
	private Handler replyHandler;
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
		h response = SoapClient.call(AppConfig.baseUrl,
				"GetEredarHistoryInfo", params, AppConfig.debugMode);
		if (response != null) {
			String resMsg = response.a("result").toString();
			if ("0".equals(resMsg)) {
				List tradeList = new ArrayList();
				int count = response.a();
				for (int i = 0; i < count; i++) {
					Object content1 = response.a(i);
					if (content1.toString().indexOf("code") != -1) {
						Trade trade = new Trade();
						// Note the swap: code goes into name and name into code. Count goes into
						// remark and price into extra.
						trade.setName(((h) content1).a("code").toString());
						trade.setCode(((h) content1).a("name").toString());
						trade.setRemark(((h) content1).a("count").toString());
						trade.setExtra(((h) content1).a("price").toString());
						trade.setCreateTime(Long.valueOf(
								((h) content1).a("time").toString())
								.longValue());
						// The type becomes the status. A non-numeric time or type throws with no
						// reply.
						trade.setStatus(Integer.valueOf(
								((h) content1).a("type").toString()).intValue());
						tradeList.add(trade);
					}
				}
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
