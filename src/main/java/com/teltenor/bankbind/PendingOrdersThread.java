/*
 * Loads the user's open orders from GetStockPendingInfo in the background and posts them to a
 * Handler. The flow matches the history request, but each ContestDetail also carries the order id,
 * and it holds both the current price and the order price. Records are sorted with TimeComparator
 * before being posted as what 1. The failure codes are 0 for a non-zero result and -1 for no
 * response.
 */
package com.teltenor.bankbind;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.teltenor.config.AppConfig;
import com.teltenor.model.ContestDetail;
import com.teltenor.util.TimeComparator;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 当前委托线程
 * 
 */
public final class PendingOrdersThread extends Thread {
	private Handler handler;
	private UserInfo session;

	public PendingOrdersThread(Context context, Handler handler) {
		this.handler = handler;
		this.session = UserInfo.getInstance(context);
	}

	@Override
	public void run() {
		// Does nothing; the thread was created without a Runnable.
		super.run();
		SoapParams soapParams = new SoapParams();
		String token = session.getToken();
		soapParams.addParam("userid", session.getUserId());
		soapParams.addParam("token", token);

		SoapObject response = SoapClient.call(AppConfig.baseUrl, "GetStockPendingInfo", soapParams,AppConfig.debugMode);
		Message message = handler.obtainMessage();
		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)) {
				List<ContestDetail> items = new ArrayList<ContestDetail>();
				ContestDetail record;
				// A child counts as an order when its string form contains "count". Matches are
				// cast to SoapObject and read field by field.
				for (int i = 0, len = response.getPropertyCount(); i < len; i++) {
					 Object object = response.getProperty(i);
					if (object.toString().indexOf("count") != -1) {
						record = new ContestDetail();
						
						// The id is parsed first, so an entry with a non-numeric id throws before
						// any other field is read, and the run ends without a message.
						record.setId(Integer.valueOf(((SoapObject)object).getProperty("id").toString()));//委托编号
						record.setCode(((SoapObject)object).getProperty("code").toString());// 股票代码
						record.setCount(Integer.valueOf(((SoapObject)object).getProperty("count").toString()));// 委托数量
						// Rate holds the current price and price holds the order price.
						record.setRate(Double.valueOf(((SoapObject)object).getProperty("cprice").toString()));// 当前价格
						record.setPrice(Double.valueOf(((SoapObject)object).getProperty("price").toString()));// 委托价格
						record.setName(((SoapObject)object).getProperty("name").toString());// 股票名称
						record.setTime(Long.valueOf(((SoapObject)object).getProperty("time").toString()));// 委托时间
						record.setType(Integer.valueOf(((SoapObject)object).getProperty("type").toString()));//委托类型
						
						items.add(record);
					}
				}
				
				// Sorting runs after the list is built, so an empty result still reaches the
				// handler as an empty list with what 1.
				Collections.sort(items, new TimeComparator());
				
				message.what = 1;//成功
				message.obj = items;
			} else {
				message.what = 0;//失败
			}
		} else {
			message.what = -1;//网络异常
		}
		handler.sendMessage(message);
	}
}
