/*
 * Fetches the area list from the SOAP service on a background thread and hands the outcome to the
 * caller's Handler as one message. run() sends the stored user id and token to "GetAreas" and
 * turns each record child of a "0" result into a RecordInfo. That case posts what 1 with the list;
 * any other result, or a null response, posts what 0 with no object.
 */
package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.RecordInfo;
import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.solvotro.service.ServiceUtils;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 从服务器获取区域列表
 */
public final class AreaLoader extends Thread {
	private Handler handler;
	private UserInfo userStore;
	
	public AreaLoader(Context ctx, Handler hnd) {
		handler = hnd;
		// This is the shared UserInfo instance. Credentials are read from it when run() executes,
		// not when the loader is built.
		userStore = UserInfo.getInstance(ctx);
	}
	
	@Override
	public final void run() {
		super.run();
		SoapParams params = new SoapParams();
		params.addParam("userid", userStore.getUserId());
		params.addParam("token", userStore.getToken());
		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "GetAreas", params, ServerConfig.enabled);
		ServiceUtils.logDebug("MsgEnum.BASE_URL="+ServerConfig.baseUrl);
		Message msg = handler.obtainMessage();
		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)) {
				List<RecordInfo> areaList = new ArrayList<RecordInfo>();
				int arraySize = response.getPropertyCount();
				for (int i = 0; i < arraySize; i++) {
					Object object = response.getProperty(i);
					// A child counts as an area record only if its string form contains "id". The
					// scalar "result" child and other entries are skipped, and each matched child
					// is cast to SoapObject.
					if (object.toString().indexOf("id") != -1) {
						RecordInfo area = new RecordInfo();
						// Integer.valueOf throws NumberFormatException on a non-numeric id or
						// version, which ends run() before any message is sent.
						area.setId(Integer.valueOf(((SoapObject) object).getProperty("id")
								.toString()));
						area.setName(((SoapObject) object).getProperty("name").toString());
						area.setIcon(((SoapObject) object)
								.getProperty("icon").toString());
						area.setActivity(((SoapObject) object).getProperty("activity")
								.toString());
						area.setPackageName(((SoapObject) object).getProperty("package").toString());
						area.setUrl(((SoapObject) object).getProperty("url").toString());
						area.setVersion(Integer.valueOf(((SoapObject) object)
								.getProperty("version").toString()));
						area.setUpdateContent(((SoapObject) object).getProperty("updateContent").toString());
						areaList.add(area);
					}
				}
				msg.what = 1;
				msg.obj = areaList;
			} else {
				msg.what = 0;
			}
		} else {
			msg.what = 0;
		}
		handler.sendMessage(msg);
	}	
}
