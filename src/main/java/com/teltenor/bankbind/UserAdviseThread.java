/*
 * Sends a user's feedback, meaning a contact detail and a comment text, to the UserAdvise SOAP
 * method on a background thread. The reply carries no data. A zero result posts what 1, any other
 * result posts 0, and no response posts -1, each with obj left unset.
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
 * 用户建议
 * 
 */
public final class UserAdviseThread extends Thread {
	private Handler handler;
	private UserInfo session;
	private String contact;
	private String comment;
	
	public UserAdviseThread(Context context, Handler handler, String contact, String comment) {
		this.handler = handler;
		this.session = UserInfo.getInstance(context);
		this.contact = contact;
		this.comment = comment;
	}

	@Override
	public void run() {
		// Does nothing; the thread has no Runnable.
		super.run();
		
		SoapParams soapParams = new SoapParams();
		soapParams.addParam("userid", session.getUserId());
		soapParams.addParam("token", session.getToken());
		soapParams.addParam("contact", contact);
		// The comment text goes out under the key "coment", spelled as written here.
		soapParams.addParam("coment", comment);
		
		Message message = handler.obtainMessage();
		SoapObject response = SoapClient.call(AppConfig.baseUrl, "UserAdvise", soapParams, AppConfig.debugMode);
		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)){
				message.what = 1;//成功
			} else {
				message.what = 0;//失败
			}
		} else {
			message.what = -1;// 网络异常
		}
		handler.sendMessage(message);
	}	
}
