/*
 * Background thread that tells the server through SendGameQuit that the user leaves a competition.
 * Results "0", "4" and "5" all count as a successful quit and give code 15; anything else,
 * including no response, gives code 5.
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

public final class SendGameQuitThread extends Thread {
	private UserInfo userInfo;
	private Handler mHandler;
	private int type = 2;
	/**
	 * Not assigned in this class, so it is sent as the int default 0.
	 */
	private int roomLevel;
	private int competitionId;
	private int successWhat = 15; // 退出成功

	public SendGameQuitThread(Context context, int competitionId, Handler handler) {
		this.competitionId = competitionId;
		this.mHandler = handler;
		this.userInfo = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();

		int what = 5; // 连接服务器失败

		SoapParams params = new SoapParams();
		params.addParam("userid", userInfo.getUserId());
		params.addParam("token", userInfo.getToken());
		params.addParam("type", this.type); // 平台类别
		params.addParam("competitionid", this.competitionId);
		params.addParam("roomlevel", this.roomLevel);

		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "SendGameQuit", params, ServerConfig.enabled);
		if (response != null) {
			String result = response.getProperty("result").toString();
			// Three result codes count as success, so a quit the server reports as "4" or "5" is
			// also handled as done.
			if ("0".equals(result) || "4".equals(result) || "5".equals(result)) {
				what = this.successWhat;
			}
		}

		// Without a handler the quit is still sent, but no one is notified.
		if (this.mHandler != null) {
			Message message = this.mHandler.obtainMessage();
			message.what = what;
			this.mHandler.sendMessage(message);
		}
	}
}
