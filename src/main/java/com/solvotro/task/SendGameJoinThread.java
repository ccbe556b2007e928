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
				info.setLevel(Integer.parseInt(oJsonReponse.getProperty("type").toString()));
				info.setExp(Integer.parseInt(oJsonReponse.getProperty("competitionid").toString()));
				info.setGold(Integer.parseInt(oJsonReponse.getProperty("playpos").toString()));
				info.setVip(Integer.parseInt(oJsonReponse.getProperty("userstate").toString()));
				info.setScore(Integer.parseInt(oJsonReponse.getProperty("klinepackageid").toString()));
				info.setWins(Integer.parseInt(oJsonReponse.getProperty("klineid").toString()));
				info.setLosses(Integer.parseInt(oJsonReponse.getProperty("gameid").toString()));
				info.setStars(Integer.parseInt(oJsonReponse.getProperty("gametime").toString()));
				info.setRank(Integer.parseInt(oJsonReponse.getProperty("mqttPort").toString()));
				info.setNickname(oJsonReponse.getProperty("mqttIP").toString());
				info.setAvatar(oJsonReponse.getProperty("mqttUsername").toString());
				info.setSignature(oJsonReponse.getProperty("mqttPassword").toString());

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
