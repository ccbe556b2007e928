/*
 * Asks with one GetMoneyCheck SOAP call whether the user may withdraw now, and posts the answer.
 * It sends what 4 when the result is "0" and the state is 0, and what 3 with a fixed text in obj
 * for any other state. Another result gives what 0 and no response gives -1.
 */
package com.teltenor.bankbind;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.teltenor.config.AppConfig;
import org.ksoap2.serialization.SoapObject;

/**
 * Checks whether a withdrawal is currently allowed.
 */
public final class WithdrawCheckThread extends Thread {
	private UserInfo session;
	private Handler replyHandler;

	public WithdrawCheckThread(Context context, Handler handler) {
		this.replyHandler = handler;
		session = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();
		SoapParams params = new SoapParams();
		params.addParam("userid", session.getUserId());
		params.addParam("token", session.getToken());
		Message msg = replyHandler.obtainMessage();
		SoapObject response = SoapClient.call(AppConfig.baseUrl,
				"GetMoneyCheck", params, AppConfig.debugMode);
		if (response != null) {
			String resMsg = response.getProperty("result").toString();
			if ("0".equals(resMsg)) {
				int TRADE_BUY;
				// The local named TRADE_BUY holds the server's state; state 1 and every other
				// non-zero state both send what 3, but with different texts in obj.
				TRADE_BUY = Integer.valueOf(response.getProperty("state").toString());
				if (TRADE_BUY == 0) {
					msg.what = 4;
				} else if (1 == TRADE_BUY) {
					System.out.println("in3......");
					msg.obj = "\u9700\u8981\u5356\u51fa\u80a1\u7968\u624d\u80fd\u63d0\u73b0\u54e6!";
					msg.what = 3;
				} else {
					msg.obj = "\u4f11\u5e02\u65e0\u6cd5\u63d0\u73b0\u54e6!";
					msg.what = 3;
				}

			} else {
				msg.what = 0;
			}
		} else {
			msg.what = -1;
		}
		this.replyHandler.sendMessage(msg);
	}
}
