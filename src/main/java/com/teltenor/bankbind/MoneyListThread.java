/*
 * Fetches money records between two times with one GetMoneyList SOAP call. It posts what 1 with a
 * List of Transaction (status, time, rounded amount, bank name) on result "0", or what -1 when no
 * response came back.
 */
package com.teltenor.bankbind;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.teltenor.config.AppConfig;
import com.teltenor.model.Transaction;
import com.teltenor.util.CommonUtils;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the money records between two times.
 */
public final class MoneyListThread extends Thread {
	private UserInfo session;
	private Handler replyHandler;
	/**
	 * beginTime and endTime are sent unchanged as longs; this class does no range check, so a
	 * begin after the end goes to the server as it is.
	 */
	private long beginTime;
	private long endTime;

	public MoneyListThread(Context context, Handler handler, long beginTime,
			long endTime) {
		replyHandler = handler;
		session = UserInfo.getInstance(context);
		this.beginTime = beginTime;
		this.endTime = endTime;

	}
	@Override
	public final void run() {
		super.run();
		SoapParams params = new SoapParams();
		params.addParam("userid", session.getUserId());
		params.addParam("token", session.getToken());
		params.addParam("begintime", beginTime);
		params.addParam("endtime", endTime);
		Message msg = replyHandler.obtainMessage();
		SoapObject response = SoapClient.call(AppConfig.baseUrl,
				"GetMoneyList", params, AppConfig.debugMode);
		if (response != null) {
			String resMsg = response.getProperty("result").toString();
			// A result other than "0" sets no what, so the message goes out with what left at 0,
			// its value on a fresh Message from obtainMessage.
			if ("0".equals(resMsg)) {
				List moneyList = new ArrayList();
				int count = response.getPropertyCount();
				for (int i = 0; i < count; i++) {
					Object content1 = response.getProperty(i);
					// Only children whose text contains "status" become records; other properties
					// are skipped.
					if (content1.toString().indexOf("status") != -1) {
						Transaction trade = new Transaction();
						trade.setStatus(Integer.parseInt(
								((SoapObject) content1).getProperty("status").toString()));
						String time = ((SoapObject) content1).getProperty("time").toString();
						// The money text is parsed as a double, rounded by CommonUtils.round and
						// turned back into a string; a non-numeric value throws
						// NumberFormatException and ends the thread with no message.
						String money = CommonUtils.round((Double
								.valueOf(((SoapObject) content1).getProperty("money")
										.toString()).doubleValue()))
								+ "";
						String bankName = ((SoapObject) content1).getProperty("bankname")
								.toString();
						trade.setTime(time);
						trade.setAmount(money);
						trade.setBankName(bankName);
						moneyList.add(trade);
					}
				}
				msg.what = 1;
				msg.obj = moneyList;
			}
		}  else {
			msg.what = -1;
		}
		this.replyHandler.sendMessage(msg);
	}
}
