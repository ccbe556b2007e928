/*
 * Fetches the featured application list via "GetFineApplication" and posts it as ContactInfo
 * items. Results map to three message codes: what 16 with the list on a "0" result, what 15 for
 * any other result, and what 5 when the response is null.
 */
package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.ContactInfo;
import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取精品应用列表
 */
public final class FineListLoader extends Thread {
	private Handler handler;
	private UserInfo userStore;
	
	public FineListLoader(Context ctx, Handler hnd) {
		handler = hnd;
		userStore = UserInfo.getInstance(ctx);
	}
	
	@Override
	public final void run() {
		super.run();
		SoapParams params = new SoapParams();
		params.addParam("userid", userStore.getUserId());
		params.addParam("token", userStore.getToken());
		params.addParam("timestamp", 0);
		// datatotal is sent as 10, and timestamp and platform as 0. These values are fixed here
		// and not taken from the caller.
		params.addParam("datatotal", 10);
		params.addParam("platform", 0);
		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "GetFineApplication", params, ServerConfig.enabled);
		Message msg = handler.obtainMessage();
		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)) {
				List<ContactInfo> dataList = new ArrayList<ContactInfo>();
				int arraySize = response.getPropertyCount();
				for (int i = 0; i < arraySize; i++) {
					Object jObj = response.getProperty(i);
					// Children count as entries only when their string form contains "summary".
					// Every field is copied as a string, so no numeric parsing happens in this
					// loop.
					if (jObj.toString().indexOf("summary") != -1) {
						ContactInfo data = new ContactInfo();
						data.setName(((SoapObject) jObj).getProperty("name").toString());
						data.setSummary(((SoapObject) jObj).getProperty("summary").toString());
						data.setDetail(((SoapObject) jObj).getProperty("detail").toString());
						data.setUrl(((SoapObject) jObj).getProperty("url").toString());
						data.setLogo(((SoapObject) jObj).getProperty("logo").toString());
						dataList.add(data);
					}
				}
				msg.what = 16;
				msg.obj = dataList;
			} else {
				// A server error (15) is reported here with a different code from a null response
				// (5).
				msg.what = 15;
			}
		} else {
			msg.what = 5;
		}
		handler.sendMessage(msg);
	}	
}
