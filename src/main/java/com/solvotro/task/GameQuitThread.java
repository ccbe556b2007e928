/*
 * Tells the server, from a background thread, that the user is leaving a competition. It then
 * posts success or failure to an optional handler as what 15 or 5.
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

public final class GameQuitThread extends Thread
{
    private Handler handler;
    private UserInfo userProfile;
    private int competitionId; // 比赛ID
    private int successCode = 15; // 调用接口成功的消息代码 15
    
    public GameQuitThread(Context ctx, int gameId, Handler handler){
    	this.competitionId = gameId;
		this.handler = handler;
		this.userProfile = UserInfo.getInstance(ctx);
    }
		
	@Override
	public void run() {
		super.run();
		
		SoapParams params = new SoapParams();
		params.addParam("userid", userProfile.getUserId()); // 客户ID
		params.addParam("token", userProfile.getToken());	// Token
		params.addParam("competitionid", this.competitionId);	// 比赛ID
		
		SoapObject soap = SoapClient.call(ServerConfig.baseUrl,
				"SendGameQuit", params, ServerConfig.enabled);
		
		int msgCode = 5; // 默认失败.
		
		if (soap != null) {
			String result = soap.getProperty("result").toString();
			
			// Results 0, 4 and 5 all count as a successful quit. Any other result, or a null
			// response, leaves the code at 5.
			if ("0".equals(result) || "4".equals(result) || "5".equals(result)) { // 退赛成功
				msgCode = this.successCode;
			}
		}
		
		/**
		 * 发送消息头
		 * 
		 * msgCode 15,    退赛成功.
		 * msgCode 5,     失败.
		 */
		if (handler != null) {
			// With a null handler nothing is posted, but the request has still been sent.
			Message msg = handler.obtainMessage();    
			msg.what = msgCode;
			handler.sendMessage(msg);
		}

	}

}
