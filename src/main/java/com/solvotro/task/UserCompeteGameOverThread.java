/*
 * Reports the end of a competition round through UserCompeteGameOver and, on success, stores the
 * returned gold and total profit in UserInfo. The constructor maps the round's trade type to a
 * room level and fixes the game status at 14. run() then sends the round's package, kline index,
 * profit, history and win flag, or zeros when no round was given. The Handler is optional: when
 * present, it gets what 14 on success and 5 otherwise.
 */
package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.ActionType;
import com.solvotro.base.StockGame;
import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;

import org.ksoap2.serialization.SoapObject;

/**
 * 用户某种玩法结束的线程
 */
public final class UserCompeteGameOverThread extends Thread
{
	private Handler		handler;
	private UserInfo	user;
	private int			type;
	private StockGame	round;
	private int			gameStatus;
	private int			competitionId;
	private int			roomLevel;

	public UserCompeteGameOverThread(Context context, int type, StockGame round, int competitionId, Handler handler)
	{
		this.type = type;
		this.round = round;
		// The game status is always 14 here, the same value later sent as what on success.
		gameStatus = 14;
		this.competitionId = competitionId;
		this.handler = handler;

		// With a null round, roomLevel keeps its default of 0, the same as an unrecognised trade
		// type.
		if (this.round != null)
		{
			if (this.round.getTradeType() == ActionType.STAN)
			{
				// Room levels map as STAN to 1, SSALE to 2, SPACE to 3, and anything else to 0.
				roomLevel = 1;
			}
			else if (this.round.getTradeType() == ActionType.SSALE)
			{
				roomLevel = 2;
			}
			else if (this.round.getTradeType() == ActionType.SPACE)
			{
				roomLevel = 3;
			}
			else
			{
				roomLevel = 0;
			}
		}

		user = UserInfo.getInstance(context);
	}

	@Override
	public final void run()
	{
		super.run();

		SoapParams parameters = new SoapParams();
		parameters.addParam("userid", user.getUserId());
		parameters.addParam("token", user.getToken());
		parameters.addParam("type", type);
		parameters.addParam("competitionid", competitionId);
		parameters.addParam("gamestatus", gameStatus);
		parameters.addParam("score", 0);
		parameters.addParam("roomlevel", roomLevel);

		if (this.round != null)
		{
			parameters.addParam("packageid", round.getStockData().getPackageId());
			parameters.addParam("packageklineidx", round.getStockData().getKlineId());
			parameters.addParam("profit", (int) round.getTotalAsset());
			// selllist is "assetRatio,startIndex,history"; for example, ratio 0.5, start 120 and
			// history text h give "0.5,120,h".
			parameters.addParam("selllist", round.getAssetRatio() + "," + round.getStartIndex() + ","
					+ round.getHistory().toString());

			// win is 1 only when isTargetReached() is true.
			parameters.addParam("win", round.isTargetReached() ? 1 : 0);
		}
		else
		{
			parameters.addParam("packageid", 0);
			parameters.addParam("packageklineidx", 0);
			parameters.addParam("profit", 0);
			parameters.addParam("selllist", "0");
			parameters.addParam("win", 0);
		}

		// Defaulting to 5 covers both a null reply and any non-zero result with one path.
		int msgWhat = 5;
		SoapObject jo = SoapClient.call(ServerConfig.baseUrl, "UserCompeteGameOver", parameters,
				ServerConfig.enabled);
		if (jo != null)
		{
			String result = jo.getProperty("result").toString();
			if ("0".equals(result))
			{
				// update gold
				Object objGold = jo.getProperty("totalgold");
				Object totalProfit = jo.getProperty("totalprofit");
				// Integer.valueOf throws on a non-integer totalgold, which ends the thread before
				// any message is sent.
				user.setGold(Integer.valueOf(objGold.toString()));
				user.setTotalProfit(totalProfit.toString());
				user.save();

				msgWhat = 14;
			}
		}

		if (handler != null)
		{
			Message msg = handler.obtainMessage();
			msg.what = msgWhat;
			handler.sendMessage(msg);
		}
	}
}
