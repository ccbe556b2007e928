/*
 * Places a stock order with one SellBuyStock SOAP call. The constructor turns the price text into
 * integer hundredths, and run sends type, code, price and an integer count. The reply maps to
 * msg.what: 3 for result "0" with state 0, 4 for result "0" with any other state, 6 for result
 * "-2", 0 for other results and -1 for no response. TradeResultHandler treats 3 and 4 as a
 * finished order and 6 as a closed market.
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
 * Sends a SellBuyStock request; the price is sent in hundredths.
 */
public final class OrderThread extends Thread {
	private UserInfo session;
	private String code;
	private int price;
	private String count;
	private int type;
	private Handler replyHandler;

	public OrderThread(Context context,Handler handler, String code,
			String price, String count, int type) {
		this.replyHandler = handler;
		session = UserInfo.getInstance(context);
		this.type = type;
		this.code = code;
		// Converts the price to hundredths, rounded: "12.34" becomes 1234 and "0.29" 29.
		this.price = (int) Math.round(Double.valueOf(price) * 100);
		this.count = count;
	}

	@Override
	public final void run() {
		super.run();
		SoapParams params = new SoapParams();
		params.addParam("userid", session.getUserId());
		params.addParam("token", session.getToken());
		params.addParam("type", type);
		params.addParam("code", code);
		params.addParam("price", price);
		// count is parsed only here, on the worker thread; a non-integer count throws
		// NumberFormatException and no message reaches the handler.
		params.addParam("count", Integer.valueOf(count));

		Message msg = replyHandler.obtainMessage();
		SoapObject response = SoapClient.call(AppConfig.baseUrl,
				"SellBuyStock", params, AppConfig.debugMode);
		if (response != null) {
			String resMsg = response.getProperty("result").toString();
			if ("0".equals(resMsg)) {
				int result = Integer.valueOf(response.getProperty("state").toString());
				if (result == 0) {
					msg.what = 3;

				} else {
					msg.what = 4;
				}

			} else if ("-2".equals(resMsg)) {
				msg.what = 6;
			} else {
				msg.what = 0;
			}
		} else {
			msg.what = -1;
		}
		this.replyHandler.sendMessage(msg);
	}
}
