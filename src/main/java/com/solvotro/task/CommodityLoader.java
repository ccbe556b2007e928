/*
 * Requests the commodity list via "GetCommodity" and posts it to the Handler as UserRecord items.
 * A "0" result posts what 4 with the list; a server error or null response posts what 5.
 */
package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.base.UserRecord;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取商品列表
 */
public final class CommodityLoader extends Thread {
	private Handler handler;
	private UserInfo userStore;
	
	public CommodityLoader(Context ctx, Handler hnd) {
		handler = hnd;
		userStore = UserInfo.getInstance(ctx);
	}
	
	@Override
	public final void run() {
		super.run();
		SoapParams params = new SoapParams();
		params.addParam("userid", userStore.getUserId());
		params.addParam("token", userStore.getToken());
		// timestamp and datatotal are both fixed at 0 for this request; neither comes from the
		// caller.
		params.addParam("timestamp", 0);
		params.addParam("datatotal", 0);
		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "GetCommodity", params, ServerConfig.enabled);
		Message msg = handler.obtainMessage();
		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)) {
				int arraySize = response.getPropertyCount();
				List<UserRecord> dataList = new ArrayList<UserRecord>();
				for (int i = 0; i < arraySize; i++) {
					Object jObj = response.getProperty(i);
					// A child is read as a commodity only if its string form contains "type".
					// Name, amount and type are kept as strings, while price is parsed to an int.
					if (jObj.toString().indexOf("type") != -1) {
						UserRecord data = new UserRecord();
						data.setName(((SoapObject) jObj).getProperty("name").toString());
						data.setAmount(((SoapObject) jObj)
								.getProperty("amount").toString());
						data.setType(((SoapObject) jObj).getProperty("type")
								.toString());
						// A non-numeric price throws NumberFormatException out of run(), so the
						// Handler gets no message at all.
						data.setPrice(Integer.valueOf(((SoapObject) jObj).getProperty("price").toString()));
						dataList.add(data);
					}
				}
				msg.what = 4;
				// When no child matches, the list is empty but is still sent with what 4.
				msg.obj = dataList;
			} else {
				msg.what = 5;//访问有误
			}
		} else {
			msg.what = 5;
		}
		handler.sendMessage(msg);
	}	
}
