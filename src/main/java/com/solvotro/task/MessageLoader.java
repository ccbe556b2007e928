/*
 * Loads messages of the caller's type via "GetMessage" and posts them as StockTag items. A "0"
 * result sends the list with what 2 when the type is 0 and what 7 for any other type, so the
 * caller can tell the two lists apart. A server error or null response sends what 5.
 */
package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.StockTag;
import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取消息列表
 */
public final class MessageLoader extends Thread {
	private Handler handler;
	private UserInfo userStore;
	private int messageType;
	
	public MessageLoader(Context ctx, Handler hnd, int msgType) {
		handler = hnd;
		messageType = msgType;
		userStore = UserInfo.getInstance(ctx);
	}
	
	@Override
	public final void run() {
		super.run();
		SoapParams params = new SoapParams();
		params.addParam("userid", userStore.getUserId());
		params.addParam("token", userStore.getToken());
		// timestamp and needcount are both sent as 0; only the type comes from the caller.
		params.addParam("timestamp", 0);
		params.addParam("needcount", 0);
		params.addParam("type", messageType);
		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "GetMessage", params, ServerConfig.enabled);
		Message msg = handler.obtainMessage();
		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)) {
				List<StockTag> dataList = new ArrayList<StockTag>();
				int arraySize = response.getPropertyCount();
				for (int i = 0; i < arraySize; i++) {
					Object jObj = response.getProperty(i);
					// A child is a message entry only if its string form contains "content". All
					// four fields are kept as strings.
					if (jObj.toString().indexOf("content") != -1) {
						StockTag data = new StockTag();
						data.setGiftId(((SoapObject) jObj).getProperty("giftid").toString());
						data.setContent(((SoapObject) jObj).getProperty("content").toString());
						data.setIssueTime(((SoapObject) jObj).getProperty("issuetime").toString());
						data.setMsgType(((SoapObject) jObj).getProperty("msgtype").toString());
						dataList.add(data);
					}
				}
				if(messageType == 0 ){
					msg.what = 2;
				} else {
					msg.what = 7;
				}
				
				// The list is attached under both success codes and may be empty.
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
