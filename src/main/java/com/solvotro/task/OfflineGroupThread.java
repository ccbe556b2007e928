package com.solvotro.task;

import android.content.Context;

import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;

public final class OfflineGroupThread extends Thread {

	private UserInfo oUserInfo;

	public OfflineGroupThread(Context context) {
		this.oUserInfo = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();

		SoapParams params = new SoapParams();
		params.addParam("userid", oUserInfo.getUserId());
		params.addParam("token", oUserInfo.getToken());
		params.addParam("groupid", oUserInfo.getInGroup());

		SoapClient.call(ServerConfig.baseUrl, "OfflineGroup", params, ServerConfig.enabled);
	}

}
