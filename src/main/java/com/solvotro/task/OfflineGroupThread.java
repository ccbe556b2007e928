/*
 * Tells the server that the user is going offline from their current group by calling OfflineGroup
 * with the stored user id, token and group id; the reply is discarded and no one is notified.
 */
package com.solvotro.task;

import android.content.Context;

import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;

public final class OfflineGroupThread extends Thread {

	private UserInfo userInfo;

	public OfflineGroupThread(Context context) {
		this.userInfo = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();

		SoapParams params = new SoapParams();
		params.addParam("userid", userInfo.getUserId());
		params.addParam("token", userInfo.getToken());
		// Taken from UserInfo at run time, so it is whatever group was last saved, e.g. 0 after
		// QuitGroupThread succeeds.
		params.addParam("groupid", userInfo.getInGroup());

		SoapClient.call(ServerConfig.baseUrl, "OfflineGroup", params, ServerConfig.enabled);
	}

}
