package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;

import org.ksoap2.serialization.SoapObject;

public final class QuitGroupThread extends Thread {

	private UserInfo oUserInfo;
	private Handler mHandler;
	private int groupId;

	public QuitGroupThread(Context context, Handler handler, int groupId) {
		this.mHandler = handler;
		this.groupId = groupId;
		this.oUserInfo = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();

		SoapParams params = new SoapParams();
		params.addParam("userid", oUserInfo.getUserId());
		params.addParam("token", oUserInfo.getToken());
		params.addParam("groupid", this.groupId);

		SoapObject oJsonReponse = SoapClient.call(ServerConfig.baseUrl, "QuitGroup", params, ServerConfig.enabled);
		Message message = null;
		if (oJsonReponse != null) {
			String result = oJsonReponse.getProperty("result").toString();
			if ("0".equals(result)) {
				oUserInfo.setInGroup(0);
				oUserInfo.save();

				message = this.mHandler.obtainMessage(6);

			} else {
				message = this.mHandler.obtainMessage(99); // 退出失败
			}
		} else {
			message = this.mHandler.obtainMessage(99); // 退出失败
		}

		this.mHandler.sendMessage(message);
	}

}
