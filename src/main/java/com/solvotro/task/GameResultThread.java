/*
 * Reports a game's status and results for the current user to the server from a background thread,
 * then posts the outcome to an optional handler. On success the handler receives the game status
 * itself as what, and on failure it receives 5. When the status is 14 and the call succeeds, the
 * server's total gold is stored in UserInfo and saved.
 */
package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.StockGame;
import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;

import org.ksoap2.serialization.SoapObject;

public final class GameResultThread extends Thread
{
    private Handler handler;
	private StockGame stats;
    private UserInfo userProfile;
    private int gameId; // 比赛ID
    private int gameStatus; // 比赛状态
    
    public GameResultThread(Context ctx, StockGame stats, int status, int gameId, Handler handler){
    	this.stats = stats;
    	this.gameStatus = status;
    	this.gameId = gameId;
		this.handler = handler;
		this.userProfile = UserInfo.getInstance(ctx);
    }
		
	@Override
	public void run() {
		super.run();
		
		SoapParams params = new SoapParams();
		params.addParam("userid", userProfile.getUserId()); // 客户ID
		params.addParam("token", userProfile.getToken());	// Token
		params.addParam("GameID", this.gameId);			// 比赛ID
		params.addParam("gamestatus", this.gameStatus);	// 比赛状态
		// The win flag is always sent as 0.
		params.addParam("win", 0);    // 胜败标志
		// Cast to int because SoapParams gives an explicit type only to Integer and String values.
		params.addParam("profit", (int) stats.getTotalAsset());		// 收益
		params.addParam("offlineprofit", stats.getSuggestedShares());		// 离线收益
		
		SoapObject soap = SoapClient.call(ServerConfig.baseUrl,
				"GroupSendGameRun", params, ServerConfig.enabled);
		
		int msgCode = 5; // 默认失败.
		
		if (soap != null) {
			String result = soap.getProperty("result").toString();
			
			if ("0".equals(result)) { // 发送成功
				msgCode = this.gameStatus; // 比赛状态
				// totalgold must parse as an integer. Integer.valueOf is outside any try, so a bad
				// value ends the thread before any message is posted.
				if(14 == this.gameStatus){ // 更新金币总数
					Object totalGold = soap.getProperty("totalgold");
					userProfile.setGold(Integer.valueOf(totalGold.toString()));
					userProfile.save();
				}				
			}
		}
		
		/**
		 * 发送消息头
		 * 
		 * 成功时为比赛状态, 失败时为 5.
		 */
		if (handler != null) {
			Message msg = handler.obtainMessage();    
			msg.what = msgCode;
			handler.sendMessage(msg);
		}

	}

}
