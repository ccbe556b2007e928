/*
 * Fetches a ranking list selected by major and minor via "GetRankingList". It posts a TeamInfo
 * holding the user's own rank and value plus one RankEntry per listed user. A "0" result sends
 * what 3 with that TeamInfo; any other result or a null response sends what 5. Values become
 * percentages only when major is 2 and minor is 2.
 */
package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.RankEntry;
import com.solvotro.base.TeamInfo;
import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.solvotro.service.ServiceUtils;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 排名情况
 */
public final class RankingLoader extends Thread {
	private Handler handler;
	private UserInfo userStore;
	private int major,minor;
	
	public RankingLoader(Context ctx,Handler hnd, int maj, int min) {
		handler = hnd;
		userStore = UserInfo.getInstance(ctx);
		major = maj;
		minor = min;
	}
	
	@Override
	public final void run() {
		super.run();
		SoapParams params = new SoapParams();
		params.addParam("userid", userStore.getUserId());
		params.addParam("token", userStore.getToken());
		params.addParam("major", major);
		params.addParam("minor", minor);
		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "GetRankingList", params, ServerConfig.enabled);
		Message msg = handler.obtainMessage();
		if(response != null) {
			TeamInfo myGroup = new TeamInfo();
			List<RankEntry> dataList = new ArrayList<RankEntry>();
			String result = response.getProperty("result").toString();
			if("0".equals(result)) {
				Object myrankpos = response.getProperty("myrankpos");
				Object myrankvalue = response.getProperty("myrankvalue");
				// Only major 2 with minor 2 changes the user's value. For example, myrankvalue
				// 12345 becomes 12.345, passes through ServiceUtils.roundToOneDecimal and gets "%"
				// appended. Every other combination stores the raw string.
				if(1 != major){
					if(2 == major){
						if(1==minor){
							myGroup.setMyValue(myrankvalue.toString());
						} else if (2 == minor){
							myGroup.setMyValue(ServiceUtils.roundToOneDecimal(Double.parseDouble(myrankvalue.toString())/1000)+"%");
						} else {
							myGroup.setMyValue(myrankvalue.toString());
						}
					} else {
						myGroup.setMyValue(myrankvalue.toString());
					}
				} else {
					myGroup.setMyValue(myrankvalue.toString());
				}
				myGroup.setMyRank(myrankpos.toString());
				myGroup.resetCount();
				int arraySize = response.getPropertyCount();
				int count = 0;
				// Children containing "userid" become entries. position is a 1-based counter over
				// matched children only, so skipped children leave no gaps; for example, the third
				// match gets 3.
				for(int i=0;i<arraySize;i++) {
					Object jObj = response.getProperty(i);
					if (jObj.toString().indexOf("userid") != -1) {
						RankEntry data = new RankEntry();
						data.setUserId(((SoapObject) jObj).getProperty("userid").toString());
						count++;
						data.setPosition(count);
						data.setUserName(((SoapObject) jObj).getProperty("username").toString());
						data.setGroupId(((SoapObject) jObj).getProperty("gid").toString());
						data.setFigure(((SoapObject) jObj).getProperty("figure").toString());
						// Each entry's value follows the same rule as the user's own value: it is
						// divided by 1000 and gets "%" only when major is 2 and minor is 2.
						if(2 != major) {
							data.setValue(((SoapObject) jObj).getProperty("myvalue").toString());
						} else {
							if(2 == minor){
								String myvalue = ((SoapObject) jObj).getProperty("myvalue").toString();
								data.setValue(ServiceUtils.roundToOneDecimal(Double.parseDouble(myvalue)/1000)+"%");
							} else {
								data.setValue(((SoapObject) jObj).getProperty("myvalue").toString());
							}
						}
						dataList.add(data);
					}
				}
				// Entries are attached even when none matched, so the TeamInfo may carry an empty
				// list.
				myGroup.setEntries(dataList);
				msg.what = 3;
				msg.obj = myGroup;
			} else {
				msg.what = 5;
			}
		} else {
			msg.what = 5;
		}
		handler.sendMessage(msg);
	}	
}
