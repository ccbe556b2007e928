/*
 * Claims a gift via "GetBonus" for the user's group and updates the stored gold total. It reports
 * back to the Handler using the list position the caller passed in.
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

/**
 * 取赏金接口
 */
public final class BonusLoader extends Thread {
	private Handler handler;
	private UserInfo userStore;
	/**
	 * position is never sent to the server; it is only echoed in the result message so the caller
	 * can find the row.
	 */
	private int giftId, position;
	
	public BonusLoader(Context ctx,Handler hnd, int gId, int posi) {
		handler = hnd;
		giftId = gId;
		position = posi;
		userStore = UserInfo.getInstance(ctx);
	}
	
	@Override
	public final void run() {
		super.run();
		SoapParams params = new SoapParams();
		params.addParam("userid", userStore.getUserId());
		params.addParam("token", userStore.getToken());
		params.addParam("groupid", userStore.getInGroup());
		params.addParam("giftid", giftId);
		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "GetBonus", params, ServerConfig.enabled);
		Message msg = handler.obtainMessage();
		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)) {
				int totalgold = Integer.parseInt(response.getProperty("totalgold").toString());
				userStore.setGold(totalgold);
				// Gold is saved before status is examined, so both success branches below leave
				// the new total persisted.
				userStore.save();
				int status = Integer.parseInt(response.getProperty("status").toString());
				String bonus = response.getProperty("bonus").toString();
				// Status 1 sends what 14 with the position as an Integer. Any other status sends
				// what 13 with a "position,bonus" string; for example, 3 and "50" give "3,50".
				if(status == 1){
					msg.what = 14;
					msg.obj = position;
				} else {
					msg.what = 13;
					msg.obj = position+","+bonus;
				}
				
			} else {
				msg.what = 5;
			}
		} else {
			msg.what = 5;
		}
		handler.sendMessage(msg);
	}	
}
