/*
 * Requests the latest K-line data for a comma-separated id list in one package via
 * "GetKlinesData1" and posts one KlineData to the Handler. run() builds the request from the
 * stored credentials and fills a single KlineData from the matching children. It posts what 11 on
 * a "0" result, or what 0 on a server error or null response.
 */
package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.d.kline.KlineData;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import org.ksoap2.serialization.SoapObject;

/**
 * 获取k线类的最新的数据
 */
public final class KlinesLoader extends Thread {
	private Handler handler;
	private UserInfo userStore;
	private String idList;
	private int type,packageId;
	private int successWhat;
	private Context context;
	
	public KlinesLoader(Context ctx, Handler hnd, int pkgId, String idL) {
		context = ctx;
		handler = hnd;
		// type is fixed at 42 and successWhat at 11; the caller cannot set either.
		type = 42;
		packageId = pkgId;
		idList = idL;
		successWhat = 11;
		// This loader creates a new UserInfo, whereas the other loaders here use the shared
		// getInstance object.
		userStore = new UserInfo(ctx);
	}
	
	@Override
	public final void run() {
		super.run();
		String token = userStore.getToken();
		String userId = userStore.getUserId();
		String[] ids = idList.split(",");
		// needcount is the number of ids after splitting on commas; for example, "3,7,9" gives 3.
		int sign = ids.length;
		SoapParams params = new SoapParams();
		params.addParam("userid", userId);
		params.addParam("token", token);
		params.addParam("type", type);
		params.addParam("needcount", sign);
		params.addParam("packageid", packageId);
		params.addParam("idlist", idList);
		Message msg = handler.obtainMessage();
		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "GetKlinesData1", params, ServerConfig.enabled);
		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)) {
				KlineData kData = new KlineData();
				int arraySize = response.getPropertyCount();
				for (int i = 0; i < arraySize; i++) {
					Object jObj = response.getProperty(i);
					// Every child containing "klineID" writes into the same KlineData, so with
					// several matches the last one's values remain. The stock code joins stockID
					// and marketName with an underscore, so "A1" and "M" give "A1_M".
					if (jObj.toString().indexOf("klineID") != -1) {
						kData.setKlineType(Integer.parseInt(((SoapObject) jObj).getProperty("klineType").toString()));
						kData.setKlineId(Integer.parseInt(((SoapObject) jObj).getProperty("klineID").toString()));
						kData.setStockCode(((SoapObject) jObj).getProperty("stockID").toString()+"_"+((SoapObject) jObj).getProperty("marketName").toString());
						kData.setStockName(((SoapObject) jObj).getProperty("stockName").toString());
						kData.setDayList(((SoapObject) jObj).getProperty("dayList").toString());
						kData.setPackageId(Integer.parseInt(((SoapObject) jObj).getProperty("packageID").toString()));
					}
				}
				msg.what = successWhat;
				msg.obj = kData;
			} else {
				msg.what = 0;
			}
		} else {
			msg.what = 0;
		}
		handler.sendMessage(msg);
	}	
}
