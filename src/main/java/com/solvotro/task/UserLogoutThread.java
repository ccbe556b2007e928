/*
 * Tells the server through UserLogout that the current user is signing out, sending the stored
 * user id and token. The reply is ignored, and no local user state is changed here.
 */
package com.solvotro.task;

import android.content.Context;

import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;

public final class UserLogoutThread extends Thread
{
	private UserInfo user;

	public UserLogoutThread(Context context)
	{
		user = UserInfo.getInstance(context);
	}

	@Override
	public final void run()
	{
		super.run();

		SoapParams parameters = new SoapParams();

		String token = user.getToken();
		parameters.addParam("userid", user.getUserId());
		parameters.addParam("token", token);

		SoapClient.call(ServerConfig.baseUrl, "UserLogout", parameters, ServerConfig.enabled);

	}
}
