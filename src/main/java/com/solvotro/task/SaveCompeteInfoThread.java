/*
 * Reports a finished or left competition to the server through SaveUserCompeteInfo. The
 * constructor maps the game's trade type to a room level, and run sends the result, position and
 * price details taken from the StockGame, or zero placeholders when none was given. For status 14
 * the reply's gold and profit totals are saved into UserInfo. A result code goes to the handler
 * only when one is set.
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

public final class SaveCompeteInfoThread extends Thread {

	private int roomLevel;
	/**
	 * Platform type sent with each request; fixed at 2.
	 */
	private int type = 2;
	private int gameStatus;
	private int competitionId;
	private StockGame competition;
	private UserInfo userInfo;
	private Handler mHandler;

	public SaveCompeteInfoThread(Context context, StockGame competition, int competitionId) {
		this.competition = competition;
		this.gameStatus = 13;
		this.competitionId = competitionId;
		this.mHandler = null;

		// STAN maps to 1, SSALE to 2 and SPACE to 3; any other trade type gives 0, and a null game
		// leaves the default 0.
		if (null != competition) {
			if (competition.getTradeType() == ActionType.STAN) {
				roomLevel = 1;
			} else if (competition.getTradeType() == ActionType.SSALE) {
				roomLevel = 2;
			} else if (competition.getTradeType() == ActionType.SPACE) {
				roomLevel = 3;
			} else {
				roomLevel = 0;
			}
		}
		this.userInfo = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();

		// Starts as the game status and becomes 5 if the request fails.
		int what = gameStatus;

		SoapParams params = new SoapParams();
		params.addParam("userid", userInfo.getUserId());
		params.addParam("token", userInfo.getToken());
		params.addParam("type", type);
		params.addParam("competitionid", this.competitionId);
		params.addParam("gamestatus", this.gameStatus);
		params.addParam("score", 0); // 对战平台评测得分写死为0
		params.addParam("roomlevel", this.roomLevel);
		if (null != this.competition) {
			params.addParam("packageid", competition.getStockData().getPackageId());
			params.addParam("packageklineidx", competition.getStockData().getKlineId());
			params.addParam("profit", (int) competition.getTotalAsset());
			// Joined with commas, e.g. ratio 0.5 and start index 20 give "0.5,20," followed by the
			// history text.
			params.addParam("selllist",
					competition.getAssetRatio() + "," + competition.getStartIndex() + ","
							+ competition.getHistory().toString());
			params.addParam("win", competition.isTargetReached() ? 1 : 0);
			// The operation code must be numeric, or parseInt throws and nothing is sent.
			params.addParam("selltype", Integer.parseInt(competition.getOperationCode()));
			// Prices are sent as strings built by concatenation with "".
			params.addParam("closepricenow", competition.getCurrentPrice() + "");
			params.addParam("closepriceend", competition.getStartPrice() + "");
			params.addParam("stockcount", competition.getTotalShares());
		} else {
			params.addParam("packageid", 0);
			params.addParam("packageklineidx", 0);
			params.addParam("profit", 0);
			params.addParam("selllist", "0");
			params.addParam("win", 0);
			params.addParam("selltype", 0);
			params.addParam("closepricenow", "");
			params.addParam("closepriceend", "");
			params.addParam("stockcount", 0);
		}

		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "SaveUserCompeteInfo", params,
				ServerConfig.enabled);
		if (response != null) {
			String result = null;
			result = response.getProperty("result").toString();
			if ("0".equals(result)) {
				// 保存评测回馈的信息
				if (14 == this.gameStatus) {
					Object totalgoldObj = response.getProperty("totalgold");
					Object totalprofitObj = response.getProperty("totalprofit");

					userInfo.setGold(Integer.parseInt(totalgoldObj.toString()));
					userInfo.setTotalProfit(totalprofitObj.toString());
					userInfo.save(); // 保存评测后的金币变化以及总资产变化
				}
				what = this.gameStatus;
			} else {
				// A non-"0" result and a missing response both give code 5.
				what = 5;
			}
		} else {
			what = 5;
		}

		// With no handler set, the request still goes out but no message is sent.
		if (this.mHandler != null) {
			Message message = this.mHandler.obtainMessage();
			message.what = what;
			mHandler.sendMessage(message);
		}
	}
}
