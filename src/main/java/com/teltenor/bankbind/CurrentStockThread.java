/*
 * Fetches the current quote for one stock code on a background thread and reports it to a UI
 * Handler as one Message. The constructor captures the handler, the shared UserInfo session and
 * the code. run() sends userid, token and code to the GetStockCurentInfo SOAP method. On success
 * it builds a StockQuote with its nested price records, then sends one message whose what field
 * encodes the outcome, unless parsing throws first.
 */
package com.teltenor.bankbind;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.teltenor.config.AppConfig;
import com.teltenor.model.PriceRecord;
import com.teltenor.model.StockQuote;
import com.teltenor.util.CommonUtils;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

public final class CurrentStockThread extends Thread {
	private Handler handler;
	private UserInfo session;
	private String code;
	
	public CurrentStockThread(Context context, Handler handler, String code) {
		this.handler = handler;
		this.session = UserInfo.getInstance(context);
		this.code = code;
	}

	@Override
	public void run() {
		// The thread was built without a Runnable, so this call does nothing; all the work is
		// below.
		super.run();

		SoapParams soapParams = new SoapParams();
		soapParams.addParam("userid", session.getUserId());
		soapParams.addParam("token", session.getToken());
		soapParams.addParam("code", code);

		// The message is obtained before the network call, so each branch below only fills in what
		// and obj.
		Message message = handler.obtainMessage();
		SoapObject response = SoapClient.call(AppConfig.baseUrl,
				"GetStockCurentInfo", soapParams, AppConfig.debugMode);

		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)) {
				StockQuote quote = new StockQuote();

				quote.setCode(response.getProperty("code").toString());
				// Prices are parsed with Double.valueOf, so a non-numeric cprice or yprice throws
				// NumberFormatException. run then ends and the handler receives nothing.
				quote.setPrice(Double.valueOf(response.getProperty("cprice").toString()));
				quote.setLastClose(Double.valueOf(response.getProperty("yprice").toString()));
				quote.setFunds(CommonUtils.parseInt(response.getProperty("enablemoney").toString()));

				List<PriceRecord> items = new ArrayList<PriceRecord>();
				// Child entries are recognised by their string form containing "count". Scalar
				// fields such as result or cprice are skipped, and every match is cast to
				// SoapObject.
				for (int i = 0, len = response.getPropertyCount(); i < len; i++) {
					Object object = response.getProperty(i);
					if (object.toString().indexOf("count") != -1) {
						PriceRecord item = new PriceRecord();

						item.setName(((SoapObject) object).getProperty("name").toString());
						item.setCount(((SoapObject) object).getProperty("count").toString());
						// Only the record price is rounded through CommonUtils.round; count is
						// kept as the raw string.
						item.setPrice(CommonUtils.round(Double.valueOf(((SoapObject) object).getProperty("price").toString())));

						items.add(item);
					}
				}
				quote.setItems(items);

				message.what = 2;
				message.obj = quote;
			} else if ("-2".equals(result)) {
                message.what = 6;
            } else {
				message.what = 0;// 失败
			}
		} else {
			message.what = -1;// 网络异常
		}
		handler.sendMessage(message);
	}
}
