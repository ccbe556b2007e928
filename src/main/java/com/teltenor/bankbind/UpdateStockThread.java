/*
 * Asks GetUpdateStockInfo for stock codes changed since the session's stored update time, and
 * saves the new time the server returns. A zero result posts the list of code and name pairs with
 * what 3. Result "1" posts what 1 with nothing attached. Any other result, or no response, posts
 * what 4 with a message text.
 */
package com.teltenor.bankbind;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.teltenor.config.AppConfig;
import com.teltenor.model.Link;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取更新股票
 * 
 */
public final class UpdateStockThread extends Thread {
	private Handler handler;
	private UserInfo session;
	
	public UpdateStockThread(Context context, Handler handler) {
		this.handler = handler;
		this.session = UserInfo.getInstance(context);
	}

	@Override
	public void run() {
		super.run();
		
		SoapParams soapParams = new SoapParams();
		soapParams.addParam("userid", session.getUserId());
		soapParams.addParam("token", session.getToken());
		// The stored time must be a decimal long; otherwise parseLong throws before any request is
		// made and no message is sent.
		soapParams.addParam("lastupdatetime", Long.parseLong(session.getStockUpdateTime()));
		
		System.out.println("userid" + session.getUserId());
		
		Message message = handler.obtainMessage();
		SoapObject response = SoapClient.call(AppConfig.baseUrl, "GetUpdateStockInfo", soapParams, AppConfig.debugMode);
		if (response != null) {
			String result = response.getProperty("result").toString();
			// The new time is saved before result is checked, so it is stored for every response,
			// including failed results.
			String updateTime = response.getProperty("lastupdatetime").toString();
			session.setStockUpdateTime(updateTime);
			session.save();
			if ("0".equals(result)){
				Link link;
				List<Link> items = new ArrayList<Link>();
				
				for(int i = 0, len = response.getPropertyCount(); i < len; i++){
					Object object = response.getProperty(i);
					// Entries whose string form contains "code" are taken as stocks.
					if (object.toString().indexOf("code") != -1) {
						link = new Link();
						
						// The stock code is stored in the link's name and the stock name in its
						// url.
						link.setName(((SoapObject)object).getProperty("code").toString());
						link.setUrl(((SoapObject)object).getProperty("name").toString());
						
						items.add(link);
					}
				}
				
				message.what = 3;//成功
				message.obj = items;
			} else if("1".equals(result)){
				message.what = 1;//没有更新
			} else {
				// Both failure cases use what 4 and differ only in the text in obj.
				message.what = 4;
				message.obj = "获取数据失败";
			}
		} else {
			message.what = 4;// 网络异常
			message.obj = "网络连接失败";
		}
		handler.sendMessage(message);
	}	
}
