package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.StatsRecord;
import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;

import org.ksoap2.serialization.SoapObject;

public final class SendGameJoinThread extends Thread {

	private int roomLevel;

	private int type;
	private int competitionId;
	private UserInfo oUserInfo;
	private Handler mHandler;

	public SendGameJoinThread(Context context, Handler handler, int roomLevel) {
		this.mHandler = handler;
		this.type = 2;
		this.competitionId = 0;
		this.roomLevel = roomLevel;
		this.oUserInfo = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();

		Message message = null;

		SoapParams params = new SoapParams();
		params.addParam("userid", oUserInfo.getUserId());
		params.addParam("token", oUserInfo.getToken());
		params.addParam("type", this.type);
		params.addParam("competitionid", this.competitionId);
		params.addParam("roomlevel", this.roomLevel);
		message = this.mHandler.obtainMessage();

		SoapObject oJsonReponse = SoapClient.call(ServerConfig.baseUrl, "SendGameJoin", params, ServerConfig.enabled);
		if (oJsonReponse != null) {
			String result = oJsonReponse.getProperty("result").toString();

			if ("0".equals(result)) {
				StatsRecord info = new StatsRecord();
				info.setType(Integer.parseInt(oJsonReponse.getProperty("type").toString()));
				info.setCompetitionId(Integer.parseInt(oJsonReponse.getProperty("competitionid").toString()));
				info.setPlayPos(Integer.parseInt(oJsonReponse.getProperty("playpos").toString()));
				info.setUserState(Integer.parseInt(oJsonReponse.getProperty("userstate").toString()));
				info.setKlinePackageId(Integer.parseInt(oJsonReponse.getProperty("klinepackageid").toString()));
				info.setKlineId(Integer.parseInt(oJsonReponse.getProperty("klineid").toString()));
				info.setGameId(Integer.parseInt(oJsonReponse.getProperty("gameid").toString()));
				info.setGameTime(Integer.parseInt(oJsonReponse.getProperty("gametime").toString()));
				info.setMqttPort(Integer.parseInt(oJsonReponse.getProperty("mqttPort").toString()));
				info.setMqttIp(oJsonReponse.getProperty("mqttIP").toString());
				info.setMqttUsername(oJsonReponse.getProperty("mqttUsername").toString());
				info.setMqttPassword(oJsonReponse.getProperty("mqttPassword").toString());

				message.what = 11;
				message.obj = info;
			} else if ("6".equals(result)) {
				message.what = 66;
			} else {
				message.what = 0;
			}
		} else {
			message.what = 0;
		}

		this.mHandler.sendMessage(message);
	}

}
