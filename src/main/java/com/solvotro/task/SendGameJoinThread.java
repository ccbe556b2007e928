/*
 * Background thread that asks the server through SendGameJoin to place the user in a match at a
 * given room level. On success it packs the reply's competition, K-line and messaging-server
 * details into a StatsRecord and sends it with code 11. Result "6" gives code 66, and any other
 * failure gives code 0.
 */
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
	private UserInfo userInfo;
	private Handler mHandler;

	public SendGameJoinThread(Context context, Handler handler, int roomLevel) {
		this.mHandler = handler;
		// Type is fixed at 2 and competition id at 0 for a join request; only the room level comes
		// from the caller.
		this.type = 2;
		this.competitionId = 0;
		this.roomLevel = roomLevel;
		this.userInfo = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();

		Message message = null;

		SoapParams params = new SoapParams();
		params.addParam("userid", userInfo.getUserId());
		params.addParam("token", userInfo.getToken());
		params.addParam("type", this.type);
		params.addParam("competitionid", this.competitionId);
		params.addParam("roomlevel", this.roomLevel);
		// Obtained before the call so every branch below fills this same message.
		message = this.mHandler.obtainMessage();

		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "SendGameJoin", params, ServerConfig.enabled);
		if (response != null) {
			String result = response.getProperty("result").toString();

			if ("0".equals(result)) {
				// Every numeric field is parsed with parseInt, so a missing or non-numeric value
				// throws and no message is sent.
				StatsRecord info = new StatsRecord();
				info.setType(Integer.parseInt(response.getProperty("type").toString()));
				info.setCompetitionId(Integer.parseInt(response.getProperty("competitionid").toString()));
				info.setPlayPos(Integer.parseInt(response.getProperty("playpos").toString()));
				info.setUserState(Integer.parseInt(response.getProperty("userstate").toString()));
				info.setKlinePackageId(Integer.parseInt(response.getProperty("klinepackageid").toString()));
				info.setKlineId(Integer.parseInt(response.getProperty("klineid").toString()));
				info.setGameId(Integer.parseInt(response.getProperty("gameid").toString()));
				info.setGameTime(Integer.parseInt(response.getProperty("gametime").toString()));
				// The MQTT host, port and login come from the server reply and are handed to the
				// receiver inside the record.
				info.setMqttPort(Integer.parseInt(response.getProperty("mqttPort").toString()));
				info.setMqttIp(response.getProperty("mqttIP").toString());
				info.setMqttUsername(response.getProperty("mqttUsername").toString());
				info.setMqttPassword(response.getProperty("mqttPassword").toString());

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
