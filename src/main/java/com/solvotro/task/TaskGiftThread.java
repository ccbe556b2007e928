/*
 * Background thread that claims a task reward step through GetTaskGift. The step is chosen by
 * index from the given task's step list and its gift value is sent with the user id and token. On
 * success the step is marked received, the new gold total is saved and code 18 is sent with the
 * gift amount; code 15 marks a refusal and 5 a missing response.
 */
package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.AwardData;
import com.solvotro.base.AwardItem;
import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;

import org.ksoap2.serialization.SoapObject;

public final class TaskGiftThread extends Thread {

	private UserInfo userInfo;
	private Handler mHandler;
	private AwardData task;
	private int stepIndex;

	public TaskGiftThread(Context context, Handler handler, AwardData taskinfo, int index) {
		this.mHandler = handler;
		this.task = taskinfo;
		this.stepIndex = index;
		this.userInfo = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();

		Message message = null;
		String token = userInfo.getToken();
		// Platform is always sent as 0.
		int platform = 0;

		SoapParams params = new SoapParams();
		params.addParam("userid", userInfo.getUserId());
		params.addParam("token", token);
		params.addParam("taskid", this.task.getTaskId());
		// The index must be valid for the task's step list, or get throws before any request goes
		// out.
		params.addParam("stepgift", ((AwardItem) this.task.getSteps().get(this.stepIndex)).getStepGift());
		params.addParam("platform", platform);
		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "GetTaskGift", params, ServerConfig.enabled);
		if (response != null) {
			String result = null;
			result = response.getProperty("result").toString();
			// On success the local step is marked received before the gold total is read and
			// saved.
			if ("0".equals(result)) {
				((AwardItem) this.task.getSteps().get(this.stepIndex)).markReceived();
				
				int total = Integer.parseInt(response.getProperty("totalgold").toString());
				userInfo.setGold(total);
				userInfo.save();

				message = this.mHandler.obtainMessage(18); // 领取成功
				// The gift amount goes to the receiver as a string, unparsed.
				message.obj = response.getProperty("giftgold").toString();
			} else {
				message = this.mHandler.obtainMessage(15); // 领取失败
			}
		} else {
			message = this.mHandler.obtainMessage(5); // 连接服务器失败
		}

		this.mHandler.sendMessage(message);
	}

}
