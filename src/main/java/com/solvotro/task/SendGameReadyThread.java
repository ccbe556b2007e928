/*
 * Background thread that marks the user ready in a competition through SendGameReady. On success
 * it saves the reply's gold total into UserInfo and sends code 95 with "roomlevel,competitionid"
 * as the object. Any failure sends code 96.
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

public final class SendGameReadyThread extends Thread {

	private int roomLevel;

	private int type;

	private int delayTime;
	private int competitionId;
	private UserInfo userInfo;
	private Handler mHandler;

	public SendGameReadyThread(Context context, Handler handler, int tradeType, int competitionType,
			int competitionId) {
		this.mHandler = handler;
		// The caller's trade type is sent as the room level and the competition type as the
		// request type.
		this.roomLevel = tradeType;
		this.type = competitionType;
		// With a delay of 0 the sleep below returns at once; if interrupted, the stack trace is
		// printed and the request still goes ahead.
		this.delayTime = 0;
		this.competitionId = competitionId;
		this.userInfo = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();

		Message message = null;

		try {
			Thread.sleep(this.delayTime);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		SoapParams params = new SoapParams();
		params.addParam("userid", userInfo.getUserId());
		params.addParam("token", userInfo.getToken());
		params.addParam("type", this.type);
		params.addParam("competitionid", this.competitionId);
		params.addParam("roomlevel", this.roomLevel);
		// Obtained before the call so every branch below fills this same message.
		message = this.mHandler.obtainMessage();

		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "SendGameReady", params, ServerConfig.enabled);
		if (response != null) {
			String result = response.getProperty("result").toString();

			if ("0".equals(result)) {
				Object totalgoldObj = response.getProperty("totalgold");
				Object roomlevelObj = response.getProperty("roomlevel");
				userInfo.setGold(Integer.parseInt(totalgoldObj.toString()));
				userInfo.save();

				message.what = 95; // 成功
				// Values from the reply joined with a comma, e.g. room level 2 and competition
				// 1057 give "2,1057".
				message.obj = roomlevelObj.toString() + "," + response.getProperty("competitionid").toString();
			} else {
				message.what = 96; // 服务器异常
			}
		} else {
			message.what = 96; // 服务器异常
		}

		this.mHandler.sendMessage(message);
	}

}
