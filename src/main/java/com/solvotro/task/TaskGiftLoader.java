/*
 * Claims the reward for a task via "GetTaskGift", stores the returned gold total, and posts the
 * gift amount under the caller-chosen success code. A server error posts what 15 and a null
 * response posts what 5.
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
 * 取任务赏金
 */
public final class TaskGiftLoader extends Thread {
	private Handler handler;
	private UserInfo userStore;
	private int type,taskId;
	private int successWhat;
	
	/**
	 * sucWhat lets each caller pick the success code. A value of 15 or 5 could not be told apart
	 * from the failure codes.
	 */
	public TaskGiftLoader(Context ctx, Handler hnd, int tskId,int typ,int sucWhat) {
		handler = hnd;
		type = typ;
		taskId = tskId;
		successWhat = sucWhat;
		userStore = UserInfo.getInstance(ctx);
	}
	
	@Override
	public final void run() {
		super.run();
		SoapParams params = new SoapParams();
		params.addParam("userid", userStore.getUserId());
		params.addParam("token", userStore.getToken());
		params.addParam("type",type);
		params.addParam("taskid", taskId);
		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "GetTaskGift", params, ServerConfig.enabled);
		Message msg = handler.obtainMessage();
		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)) {
				int totalgold = Integer.parseInt(response.getProperty("totalgold").toString());
				userStore.setGold(totalgold);
				String giftgold = response.getProperty("giftgold").toString();
				userStore.save();
				// giftgold is passed on as the server's string, not parsed, while totalgold is
				// parsed and saved.
				msg.obj = giftgold;
				msg.what = successWhat;
			} else {
				msg.what = 15;
			}
		} else {
			msg.what = 5;
		}
		handler.sendMessage(msg);
	}	
}
