/*
 * Sends gold from the current user to the given recipient via "GoldPresent" and posts the outcome
 * with a display string. A "0" result stores the returned balance and posts what 10. Otherwise it
 * posts what 11, with one text for a server refusal and another for no response.
 */
package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import org.ksoap2.serialization.SoapObject;

/**
 * 赠送财经币接口
 */
public final class GoldPresenter extends Thread {
	private Handler handler;
	private UserInfo userStore;
	private int gold;
	private String donatory;
	public GoldPresenter(Context ctx,Handler hnd,int gol,String to) {
		handler = hnd;
		gold = gol;
		donatory = to;
		userStore = UserInfo.getInstance(ctx);
	}
	
	@Override
	public final void run() {
		super.run();
		SoapParams params = new SoapParams();
		params.addParam("userid", userStore.getUserId());
		params.addParam("token", userStore.getToken());
		params.addParam("donatory",donatory);
		params.addParam("gold", gold);
		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "GoldPresent", params, ServerConfig.enabled);
		Message msg = handler.obtainMessage();
		if (response != null) {
			Object result = response.getProperty("result");
			// The "gold" property is read before the result is checked but parsed only on success,
			// where it replaces the stored balance.
			Object golds = response.getProperty("gold");
			if("0".equals(result.toString())) {
				userStore.setGold(Integer.valueOf(golds.toString()));
				userStore.save();
				msg.what = 10;
				msg.obj = "赠送成功";
			} else {
				msg.what = 11; 
				msg.obj = "赠送失败";
			}
		} else {
			msg.what = 11; 
			msg.obj = "网络异常,连接服务器失败!";
		}
		handler.sendMessage(msg);
	}
}
