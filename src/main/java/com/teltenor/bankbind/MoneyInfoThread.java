/*
 * Fetches the account summary with one GetMoneyInfo SOAP call and posts it to the handler. On
 * result "0" it sends what 1 with a Banner holding card number, bank name, money, state and total
 * profit in obj; another result gives what 0 and no response gives what -1.
 */
package com.teltenor.bankbind;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.teltenor.config.AppConfig;
import com.teltenor.model.Banner;
import org.ksoap2.serialization.SoapObject;

/**
 * Loads the account money information.
 */
public final class MoneyInfoThread extends Thread {
	private UserInfo session;
	private Handler replyHandler;

	public MoneyInfoThread(Context context, Handler handler) {
		replyHandler = handler;
		session = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();
		SoapParams params = new SoapParams();
		params.addParam("userid", session.getUserId());
		params.addParam("token", session.getToken());
		Message msg = replyHandler.obtainMessage();
		SoapObject response = SoapClient.call(AppConfig.baseUrl, "GetMoneyInfo", params, AppConfig.debugMode);
		if (response != null) {
			if ("0".equals(response.getProperty("result").toString())) {
				Banner banner = new Banner();
				banner.setCardNumber(response.getProperty("bank").toString());
				banner.setBankName(response.getProperty("bankname").toString());
				banner.setMoney(response.getProperty("money").toString());
				// state must be an integer string; otherwise Integer.parseInt throws and no
				// message is sent.
				banner.setState(Integer.parseInt(response.getProperty("state").toString()));
				// The server's "totalprofit" value is stored as the profit rate.
				banner.setProfitRate(response.getProperty("totalprofit").toString());
				msg.what = 1;
				msg.obj = banner;
			}else {
				msg.what = 0;
			}
		} else {
			msg.what = -1;
		}
		this.replyHandler.sendMessage(msg);
	}
}
