/*
 * Loads pending join requests for the user's current group and posts them to a Handler as
 * GroupInfo items. Nothing is requested or sent when getInGroup() is zero or negative. Otherwise a
 * "0" result yields what 9 with the list, and a server error or null response yields what 5.
 */
package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.GroupInfo;
import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import org.ksoap2.serialization.SoapObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 获取审核列表
 */
public final class AuditListLoader extends Thread {
	private Handler handler;
	private UserInfo userStore;

	public AuditListLoader(Context ctx, Handler hnd) {
		handler = hnd;
		userStore = UserInfo.getInstance(ctx);
	}

	@Override
	public final void run() {
		super.run();
		int groupId = userStore.getInGroup();
		if (groupId > 0) {
			SoapParams params = new SoapParams();
			params.addParam("userid", userStore.getUserId());
			params.addParam("token", userStore.getToken());
			params.addParam("groupid", groupId);
			SoapObject response = SoapClient.call(ServerConfig.baseUrl, "GetAuditList", params,
					ServerConfig.enabled);
			Message msg = handler.obtainMessage();
			if (response != null) {
				String result = response.getProperty("result").toString();
				if ("0".equals(result)) {
					int arraySize = response.getPropertyCount();
					List<GroupInfo> members = new ArrayList<GroupInfo>();
					for (int i = 0; i < arraySize; i++) {
						Object jObj = response.getProperty(i);
						// Only children whose string form contains "nick" are treated as request
						// records.
						if (jObj.toString().indexOf("nick") != -1) {
							GroupInfo gInfo = new GroupInfo();
							gInfo.setId(((SoapObject) jObj).getProperty("userid").toString());
							String tempDate = ((SoapObject) jObj).getProperty("atime").toString();
							// atime is in seconds and is scaled to milliseconds before formatting
							// in the device's default time zone. For example, 86400 becomes
							// 86400000, which formats as 1970-01-02 in a UTC zone.
							long dateLong = Long.parseLong(tempDate);
							SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
							gInfo.setSubtitle(sdf1.format(new Date(dateLong*1000)).toString());
							// The subtitle holds the request date, and the note is the nickname
							// followed by a fixed join-request phrase.
							gInfo.setNote(((SoapObject) jObj).getProperty("nick").toString() + "申请加入圈子");
							members.add(gInfo);
						}
					}
					msg.what = 9;
					msg.obj = members;
				} else {
					msg.what = 5;// 访问有误
				}
			} else {
				msg.what = 5;
			}
			handler.sendMessage(msg);
		}
	}
}
