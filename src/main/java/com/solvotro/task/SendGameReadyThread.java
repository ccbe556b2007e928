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
	private UserInfo oUserInfo;
	private Handler mHandler;

	public SendGameReadyThread(Context context, Handler handler, int tradeType, int competitionType,
			int competitionId) {
		this.mHandler = handler;
		this.roomLevel = tradeType;
		this.type = competitionType;
		this.delayTime = 0;
		this.competitionId = competitionId;
		this.oUserInfo = UserInfo.getInstance(context);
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
		params.addParam("userid", oUserInfo.getUserId());
		params.addParam("token", oUserInfo.getToken());
		params.addParam("type", this.type);
		params.addParam("competitionid", this.competitionId);
		params.addParam("roomlevel", this.roomLevel);
		message = this.mHandler.obtainMessage();

		SoapObject oJsonReponse = SoapClient.call(ServerConfig.baseUrl, "SendGameReady", params, ServerConfig.enabled);
		if (oJsonReponse != null) {
			String result = oJsonReponse.getProperty("result").toString();

			if ("0".equals(result)) {
				Object totalgoldObj = oJsonReponse.getProperty("totalgold");
				Object roomlevelObj = oJsonReponse.getProperty("roomlevel");
				oUserInfo.setGold(Integer.parseInt(totalgoldObj.toString()));
				oUserInfo.save();

				message.what = 95; // 成功
				message.obj = roomlevelObj.toString() + "," + oJsonReponse.getProperty("competitionid").toString();
			} else {
				message.what = 96; // 服务器异常
			}
		} else {
			message.what = 96; // 服务器异常
		}

		this.mHandler.sendMessage(message);
	}

}
