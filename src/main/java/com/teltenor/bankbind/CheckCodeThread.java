/*
 * Asks the server, with one GetCheckCode SOAP call, to issue a check code for a mobile number,
 * then reports to the caller's handler as msg.what: 1 for result "0", 0 for any other result and
 * -1 when no response came back.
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
 * Requests a check code for the given mobile number.
 */
public final class CheckCodeThread extends Thread {
	private UserInfo session;
	private Handler replyHandler;
	private String mobile;

	public CheckCodeThread(Context context, Handler handler, String checkCode) {
		this.replyHandler = handler;
		session = UserInfo.getInstance(context);
		// The constructor parameter named checkCode holds the mobile number, which is sent as
		// "mobile".
		this.mobile = checkCode;
	}

	@Override
	public final void run() {
		super.run();
		SoapParams params = new SoapParams();
		String token = session.getToken();
		params.addParam("userid", session.getUserId());
		params.addParam("token", token);
		params.addParam("mobile", mobile);
		SoapObject response = SoapClient.call(AppConfig.baseUrl,
				"GetCheckCode", params, AppConfig.debugMode);
		// The message comes from the handler itself, so sendMessage delivers it on that handler's
		// thread.
		Message msg = replyHandler.obtainMessage();
		if (response != null) {
			String resMsg = response.getProperty("result").toString();
			if ("0".equals(resMsg)) {
				msg.what = 1;
			} else {
				msg.what = 0;
			}
		} else {
			msg.what = -1;
		}
		this.replyHandler.sendMessage(msg);
	}
}
