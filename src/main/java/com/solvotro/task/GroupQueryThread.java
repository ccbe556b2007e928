/*
 * Background thread that asks the server's QueryGroup call for the first page of groups matching a
 * condition and search type, then reports back through a Handler. The signed-in user id and token
 * come from the shared UserInfo instance. Each response item that mentions "groupid" becomes an
 * OrderInfo, and the list goes out as the message object. The message code tells the receiver
 * which search produced the list, or 0 on failure.
 */
package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.OrderInfo;
import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

public final class GroupQueryThread extends Thread {

	private int searchType;
	private Handler mHandler;
	private String condition;
	private UserInfo userInfo;

	public GroupQueryThread(Context context, Handler handler, String condition, int searchType) {
		this.mHandler = handler;
		this.condition = condition;
		this.searchType = searchType;
		this.userInfo = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();

		// Obtained before the request so that every branch below fills and sends this same
		// message.
		Message message = this.mHandler.obtainMessage();
		SoapParams params = new SoapParams();
		params.addParam("userid", userInfo.getUserId());
		params.addParam("token", userInfo.getToken());
		params.addParam("condition", this.condition);
		params.addParam("searchtype", this.searchType);
		// Always asks for page 0 with 20 entries, so only the first 20 matches can come back.
		params.addParam("startpage", 0);
		params.addParam("onepagecount", 20);
		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "QueryGroup", params, ServerConfig.enabled);
		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)) {
				List<OrderInfo> list = new ArrayList<>();
				int count = response.getPropertyCount();
				Object oj = null;
				for (int i = 0; i < count; ++i) {
					oj = response.getProperty(i);
					// Items are picked by a substring test on their text form, which skips scalar
					// properties such as "result" that lack a "groupid" field.
					if (oj.toString().indexOf("groupid") != -1) {
						OrderInfo circle = new OrderInfo();
						circle.setOwnerAvatar(((SoapObject) oj).getProperty("owneuseravatar").toString());
						circle.setGroupId(((SoapObject) oj).getProperty("groupid").toString()); // 圈圈ID
						circle.setName(((SoapObject) oj).getProperty("name").toString());
						circle.setDayGold(((SoapObject) oj).getProperty("day-gold").toString());
						circle.setType(((SoapObject) oj).getProperty("type").toString()); // 圈子类型
						circle.setMonthBonus(((SoapObject) oj).getProperty("month-bonus").toString());
						circle.setWeekProfit(((SoapObject) oj).getProperty("week-profit").toString());
						// A non-numeric rankpos makes parseInt throw, which ends run before any
						// message is sent.
						circle.setRankPosition(Integer.parseInt(((SoapObject) oj).getProperty("rankpos").toString()));
						list.add(circle);
					}

				}

				// Search type 4 is reported as code 1 and every other type as code 3, so one
				// handler can tell the lists apart.
				if (4 == this.searchType) {
					message.what = 1;
				} else {
					message.what = 3;
				}
				message.obj = list;
			} else {
				// Code 0 with no object covers both a non-"0" result and a missing response.
				message.what = 0;
			}

		} else {
			message.what = 0;
		}

		this.mHandler.sendMessage(message);
	}

}
