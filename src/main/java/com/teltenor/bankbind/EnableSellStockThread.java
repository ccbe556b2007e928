/*
 * Fetches the user's sellable stocks with one GetEnableSellStock SOAP call and posts them to the
 * handler. It sends what 1 with a List of Profile (code, name, count) when the result is "0", what
 * 0 for another result and what -1 for no response. StockTradeFragment.refreshData starts it with
 * its TradeResultHandler, whose case 1 stores the list as the input suggestions.
 */
package com.teltenor.bankbind;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.teltenor.config.AppConfig;
import com.teltenor.model.Profile;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the stocks that can currently be sold.
 */
public final class EnableSellStockThread extends Thread {
	private UserInfo session;
	private Handler replyHandler;

	public EnableSellStockThread(Context context, Handler handler) {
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
				"GetEnableSellStock", params, AppConfig.debugMode);
		if (response != null) {
			String resMsg = response.getProperty("result").toString();
			if ("0".equals(resMsg)) {
				List profileList = new ArrayList();
				int count = response.getPropertyCount();
				for (int i = 0; i < count; i++) {
					Object child = response.getProperty(i);
					// Records are the children whose text contains "code", so scalar properties
					// such as "result" are skipped. A reply with no matching child still sends
					// what 1, with an empty list.
					if (child.toString().indexOf("code") != -1) {
						Profile profile = new Profile();
						String code = ((SoapObject) child).getProperty("code").toString();
						String name = ((SoapObject) child).getProperty("name").toString();
						String sellCount = ((SoapObject) child).getProperty("count").toString();
						profile.setCode(code);
						profile.setCount(sellCount);
						profile.setName(name);
						profileList.add(profile);
					}
				}
				msg.what = 1;
				msg.obj = profileList;

			} else {
				msg.what = 0;
			}
		} else {
			msg.what = -1;
		}
		this.replyHandler.sendMessage(msg);
	}
}
