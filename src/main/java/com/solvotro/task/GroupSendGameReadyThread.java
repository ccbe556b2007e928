/*
 * Notifies the server through GroupSendGameReady that the user is ready for the given game id.
 * Unlike the other threads here, it builds a new UserInfo from the context instead of calling
 * getInstance. No Handler is involved, so the caller gets nothing back, and a result of 0 leads to
 * no action.
 */
package com.solvotro.task;

import android.content.Context;

import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;

import org.ksoap2.serialization.SoapObject;

/**
 * 描述：发送股友圈游戏准备就绪通知的线程
 * 
 */
public final class GroupSendGameReadyThread extends Thread
{
	private Context		context;
	private UserInfo	user;
	private int			gameId;

	public GroupSendGameReadyThread(Context context, int gameId)
	{
		this.context = context;
		this.gameId = gameId;
		this.user = new UserInfo(this.context);
	}

	@Override
	public final void run()
	{
		super.run();

		SoapParams parameters = new SoapParams();
		parameters.addParam("userid", user.getUserId());
		parameters.addParam("token", user.getToken());
		parameters.addParam("GameID", gameId);

		SoapObject jo = SoapClient.call(ServerConfig.baseUrl, "GroupSendGameReady", parameters, ServerConfig.enabled);
		if (jo != null)
		{
			String result = jo.getProperty("result").toString();
			if ("0".equals(result))
			{
			}
		}
	}
}
