/*
 * Sends one GetMoney SOAP request for the session user and reports the result code to the handler.
 * It sends what 2 for result "0", what 3 for result "4", what 0 for any other result and -1 when
 * no response came back.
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
 * Sends a GetMoney request.
 */
public final class WithdrawThread extends Thread {
	private UserInfo session;
	private Handler replyHandler;

	public WithdrawThread(Context context, Handler handler) {
		this.replyHandler = handler;
		session = UserInfo.getInstance(context);
	}
	@Override
	public final void run() {
		super.run();
		// Only the user id and token are sent; the request carries no amount.
		SoapParams params = new SoapParams();

		params.addParam("userid", session.getUserId());
		params.addParam("token", session.getToken());

		Message msg = replyHandler.obtainMessage();
		SoapObject response = SoapClient.call(AppConfig.baseUrl, "GetMoney",
				params, AppConfig.debugMode);
		if (response != null) {
			String resMsg = response.getProperty("result").toString();
			if ("0".equals(resMsg)) {
				msg.what = 2;
			} else if ("4".equals(resMsg)) {
				msg.what = 3;
			} else {
				msg.what = 0;
			}
		} else {
			msg.what = -1;
		}
		this.replyHandler.sendMessage(msg);
	}
}
