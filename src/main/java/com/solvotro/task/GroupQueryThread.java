package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.OrderInfo;
import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;

import org.a.a.h;

import java.util.ArrayList;
import java.util.List;

public final class GroupQueryThread extends Thread {

	private int searchType;
	private Handler mHandler;
	private String condition;
	private UserInfo oUserInfo;

	public GroupQueryThread(Context context, Handler handler, String condition, int searchType) {
		this.mHandler = handler;
		this.condition = condition;
		this.searchType = searchType;
		this.oUserInfo = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();

		Message message = this.mHandler.obtainMessage();
		SoapParams params = new SoapParams();
		params.addParam("userid", oUserInfo.getUserId());
		params.addParam("token", oUserInfo.getToken());
		params.addParam("condition", this.condition);
		params.addParam("searchtype", this.searchType);
		params.addParam("startpage", 0);
		params.addParam("onepagecount", 20);
		h oJsonReponse = SoapClient.call(ServerConfig.baseUrl, "QueryGroup", params, ServerConfig.enabled);
		if (oJsonReponse != null) {
			String result = oJsonReponse.a("result").toString();
			if ("0".equals(result)) {
				List<OrderInfo> list = new ArrayList<>();
				int count = oJsonReponse.a();
				Object oj = null;
				for (int i = 0; i < count; ++i) {
					oj = oJsonReponse.a(i);
					if (oj.toString().indexOf("groupid") != -1) {
						OrderInfo oAgensInfo = new OrderInfo();
						oAgensInfo.setRemark(((h) oj).a("owneuseravatar").toString());
						oAgensInfo.setOrderId(((h) oj).a("groupid").toString()); // 圈圈ID
						oAgensInfo.setStatus(((h) oj).a("name").toString());
						oAgensInfo.setCreateTime(((h) oj).a("day-gold").toString());
						oAgensInfo.setReceiver(((h) oj).a("type").toString()); // 圈子类型
						oAgensInfo.setDeliveryTime(((h) oj).a("month-bonus").toString());
						oAgensInfo.setPayTime(((h) oj).a("week-profit").toString());
						oAgensInfo.setCount(Integer.parseInt(((h) oj).a("rankpos").toString()));
						list.add(oAgensInfo);
					}

				}

				if (4 == this.searchType) {
					message.what = 1;
				} else {
					message.what = 3;
				}
				message.obj = list;
			} else {
				message.what = 0;
			}

		} else {
			message.what = 0;
		}

		this.mHandler.sendMessage(message);
	}

}
