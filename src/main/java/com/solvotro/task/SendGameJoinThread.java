package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.StatsRecord;
import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;

import org.a.a.h;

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

		h oJsonReponse = SoapClient.call(ServerConfig.baseUrl, "SendGameJoin", params, ServerConfig.enabled);
		if (oJsonReponse != null) {
			String result = oJsonReponse.a("result").toString();

			if ("0".equals(result)) {
				StatsRecord info = new StatsRecord();
				info.setLevel(Integer.parseInt(oJsonReponse.a("type").toString()));
				info.setExp(Integer.parseInt(oJsonReponse.a("competitionid").toString()));
				info.setGold(Integer.parseInt(oJsonReponse.a("playpos").toString()));
				info.setVip(Integer.parseInt(oJsonReponse.a("userstate").toString()));
				info.setScore(Integer.parseInt(oJsonReponse.a("klinepackageid").toString()));
				info.setWins(Integer.parseInt(oJsonReponse.a("klineid").toString()));
				info.setLosses(Integer.parseInt(oJsonReponse.a("gameid").toString()));
				info.setStars(Integer.parseInt(oJsonReponse.a("gametime").toString()));
				info.setRank(Integer.parseInt(oJsonReponse.a("mqttPort").toString()));
				info.setNickname(oJsonReponse.a("mqttIP").toString());
				info.setAvatar(oJsonReponse.a("mqttUsername").toString());
				info.setSignature(oJsonReponse.a("mqttPassword").toString());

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
