/*
 * Changes the subscription state for one ranked user through the SubscribeUser SOAP method and
 * reports back to a Handler. run() sends the session identity, the target's code as suserid, its
 * name as nick, and the requested type. On success it posts the same Subscription object as obj.
 */
package com.teltenor.bankbind;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.teltenor.config.AppConfig;
import com.teltenor.model.Subscription;
import org.ksoap2.serialization.SoapObject;

/**
 * 设置订阅状态
 * 
 */
public final class SubscribeUserThread extends Thread {
	private Handler handler;
	private UserInfo session;
	private Subscription subscription;
	/**
	 * Requested action; it is sent as the type parameter and also picks the success what code.
	 */
	private int type;
	/**
	 * Set to 4 in the constructor and added to type on success.
	 */
	private int baseType;

	public SubscribeUserThread(Context context, Handler handler, Subscription subscription, int type) {
		this.handler = handler;
		session = UserInfo.getInstance(context);
		this.subscription = subscription;
		this.type = type;
		this.baseType = 4;
	}

	@Override
	public void run() {
		// Does nothing; no Runnable was given.
		super.run();
		SoapParams soapParams = new SoapParams();
		soapParams.addParam("userid", session.getUserId());
		soapParams.addParam("token", session.getToken());
		soapParams.addParam("suserid", subscription.getCode());
		soapParams.addParam("nick", subscription.getName());
		soapParams.addParam("type", type);

		Message message = handler.obtainMessage();
		SoapObject response = SoapClient.call(AppConfig.baseUrl, "SubscribeUser", soapParams, AppConfig.debugMode);
		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)) {// 0：成功
				// For example, type 1 gives what 5 and type 0 gives 4, so the receiver can tell
				// which action succeeded. Failure uses 0, and no response uses -1.
				message.what = baseType + type;
				message.obj = subscription;
			} else {
				message.what = 0;
			}
		} else {
			message.what = -1;// 网络异常
		}
		handler.sendMessage(message);
	}
}
