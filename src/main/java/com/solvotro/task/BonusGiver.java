/*
 * Submits a bonus share for the user's current group via "GiveBonus". On a "0" result it stores
 * the returned gold total in UserInfo and posts what 6; a server error or null response posts what
 * 5.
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
 * 分享赏金接口
 */
public final class BonusGiver extends Thread {
	private Handler handler;
	private UserInfo userStore;
	private int bonusId,count;
	
	public BonusGiver(Context ctx,Handler hnd, int bonId, int coun) {
		handler = hnd;
		bonusId = bonId;
		count = coun;
		userStore = UserInfo.getInstance(ctx);
	}
	
	@Override
	public final void run() {
		super.run();
		SoapParams params = new SoapParams();
		params.addParam("userid", userStore.getUserId());
		params.addParam("token", userStore.getToken());
		params.addParam("groupid", userStore.getInGroup());
		// bonusId and count are sent exactly as the caller passed them; no range check happens
		// here.
		params.addParam("bonus", bonusId);
		params.addParam("count", count);
		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "GiveBonus", params, ServerConfig.enabled);
		Message msg = handler.obtainMessage();
		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)) {
				// totalgold replaces the stored gold rather than adjusting it, and save() persists
				// it before the Handler is notified.
				int totalgold = Integer.parseInt(response.getProperty("totalgold").toString());
				userStore.setGold(totalgold);
				userStore.save();
				msg.what = 6;
			} else {
				msg.what = 5;
			}
		} else {
			msg.what = 5;
		}
		handler.sendMessage(msg);
	}	
}
