/*
 * Uploads one progress snapshot of a StockGame round to the user's group through
 * SendTradingShareInfo, only when the stored group id is above 0. The snapshot carries the game
 * status, the total asset as profit, the package id, the year id and the operation log text. The
 * reply's result is read, but no case acts on it.
 */
package com.solvotro.task;

import android.content.Context;

import com.solvotro.base.StockGame;
import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;

import org.ksoap2.serialization.SoapObject;

/**
 * 描述：上传比赛过程信息至服务器的线程
 * 
 */
public final class SendTradingShareInfoThread extends Thread
{
	private UserInfo	user;
	private StockGame	round;
	private int			gameStatus;

	public SendTradingShareInfoThread(Context context, int gameStatus, StockGame round)
	{
		this.gameStatus = gameStatus;
		this.round = round;
		user = UserInfo.getInstance(context);
	}

	@Override
	public final void run()
	{
		super.run();

		int inGroup = user.getInGroup();
		if (inGroup > 0)
		{
			SoapParams parameters = new SoapParams();

			parameters.addParam("userid", user.getUserId());
			parameters.addParam("token", user.getToken());
			parameters.addParam("groupid", inGroup);
			// gold is always sent as 0.
			parameters.addParam("gold", 0);
			parameters.addParam("gamestatus", gameStatus);

			// The int cast truncates toward zero: a total asset of 10234.9 is sent as 10234, and
			// -3.7 is sent as -3.
			parameters.addParam("profit", (int) round.getTotalAsset());
			parameters.addParam("packageid", round.getPackageId());
			parameters.addParam("packageklineidx", round.getYearId());
			// round must not be null, because its methods are called without a check.
			parameters.addParam("selllist", round.getOperationLog().toString());

			SoapObject jo = SoapClient.call(ServerConfig.baseUrl, "SendTradingShareInfo", parameters,
					ServerConfig.enabled);
			if (jo != null)
			{
				String result = jo.getProperty("result").toString();
				if ("0".equals(result))
				{
				}
			}
		}
	}
}
