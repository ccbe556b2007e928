/*
 * Claims the reward for one task through the GetStockTaskGift SOAP method on a background thread.
 * run() sends userid, token and the task id. Success posts what 3 with the task id as obj, a
 * non-zero result posts 0, and a missing response posts -1.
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
 * 领取任务奖励
 * 
 */
public final class TaskGiftThread extends Thread {
	private Handler handler;
	private UserInfo session;
	private int taskId;
	
	public TaskGiftThread(Context context, Handler handler, int taskId) {
		this.handler = handler;
		this.session = UserInfo.getInstance(context);
		this.taskId = taskId;
	}

	@Override
	public void run() {
		// Does nothing; the thread has no Runnable.
		super.run();

		SoapParams soapParams = new SoapParams();
		soapParams.addParam("userid", session.getUserId());
		soapParams.addParam("token", session.getToken());
		soapParams.addParam("taskid", taskId);

		Message message = handler.obtainMessage();
		SoapObject response = SoapClient.call(AppConfig.baseUrl,
				"GetStockTaskGift", soapParams, AppConfig.debugMode);

		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)) {
				message.what = 3;
				// taskId is autoboxed, so message.obj holds an Integer naming the claimed task.
				message.obj = taskId;
			} else {
				message.what = 0;// 失败
			}
		} else {
			message.what = -1;// 网络异常
		}
		handler.sendMessage(message);
	}
}
