/*
 * Runs one GetBankInfo SOAP call off the UI thread, sending the session's user id and token. On a
 * result of "0" it copies the holder name, card number, bank name, mobile and id-card number into
 * the UserSession singleton.
 */
package com.teltenor.bankbind;

import android.content.Context;
import android.os.Handler;

import com.solvotro.base.UserInfo;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.teltenor.config.AppConfig;
import com.teltenor.model.UserSession;
import org.ksoap2.serialization.SoapObject;

/**
 * Loads the bound bank card data into the shared UserSession.
 */
public final class BankInfoThread extends Thread {
	private UserInfo session;
	private Handler replyHandler;

	public BankInfoThread(Context context, Handler handler) {
		this.replyHandler = handler;
		session = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();
		SoapParams params = new SoapParams();
		params.addParam("userid", session.getUserId());
		params.addParam("token", session.getToken());
		SoapObject response = SoapClient.call(AppConfig.baseUrl,
				"GetBankInfo", params, AppConfig.debugMode);
		if (response != null) {
			String resMsg = response.getProperty("result").toString();
			// Any other result, or a null response, leaves UserSession as it was, and the thread
			// then ends with no other effect.
			if ("0".equals(resMsg)) {
				UserSession card = UserSession.getInstance();
				card.setHolderName(response.getProperty("name").toString());
				card.setCardNumber(response.getProperty("bank").toString());
				card.setBankName(response.getProperty("bankname").toString());
				card.setMobile(response.getProperty("mobile").toString());
				card.setIdCardNumber(response.getProperty("usernum").toString());
			}
		}
	}
}
