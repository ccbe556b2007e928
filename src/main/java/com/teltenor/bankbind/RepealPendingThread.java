/*
 * Cancels one pending order through the RepealStockPending SOAP method on a worker thread and
 * reports the outcome to a Handler. run() sends the session's userid and token with the order id
 * and type given to the constructor. Success posts what 3 with the id as obj, so the receiver
 * knows which order was cancelled.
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
 * 撤销委托线程
 * 
 */
public final class RepealPendingThread extends Thread {
	private Handler handler;
	private UserInfo session;
	private int id;
	private int type;
	
	public RepealPendingThread(Context context, Handler handler, int id, int type) {
		this.handler = handler;
		this.session = UserInfo.getInstance(context);
		this.id = id;
		this.type = type;
	}

	@Override
	public void run() {
		// Does nothing; the thread has no Runnable target.
		super.run();

		SoapParams soapParams = new SoapParams();
		String token = session.getToken();
		soapParams.addParam("userid", session.getUserId());
		soapParams.addParam("token", token);
		soapParams.addParam("id", id);
		soapParams.addParam("type", type);

		SoapObject response = SoapClient.call(AppConfig.baseUrl, "RepealStockPending", soapParams,AppConfig.debugMode);
		Message message = handler.obtainMessage();
		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)) {
				message.what = 3;
				// id is autoboxed to Integer, so the receiver reads message.obj as an Integer.
				message.obj = id;
			} else {
				message.what = 0;// 失败
			}
		} else {
			message.what = -1;// 网络异常
		}
		handler.sendMessage(message);
	}
}
