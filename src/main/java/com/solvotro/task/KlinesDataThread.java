/*
 * Background thread that downloads K-line data for a comma-separated list of stock ids and stores
 * each record locally. It sends the id list, its count, a type and a package id to GetKlinesData1,
 * turns each item carrying "klineID" into a KlineData and inserts it through DataAccess. The
 * handler, if any, then gets code 4 on success or 0 otherwise.
 */
package com.solvotro.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.database.DataAccess;
import com.solvotro.d.kline.KlineData;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;

import org.ksoap2.serialization.SoapObject;

public final class KlinesDataThread extends Thread {

	private String stockIds;
	private int type;
	private Context context;
	private Handler mHandler;
	private UserInfo userInfo;
	private int packageId;
	
	/**
	 * Created inside run only after a successful response, so it stays null until then.
	 */
	DataAccess klineStore;

	public KlinesDataThread(Context context, String stockIds, int type, int ackageId, Handler handler) {
		this.context = context;
		this.stockIds = stockIds;
		this.type = type;
		this.packageId = ackageId;
		this.mHandler = handler;
		this.userInfo = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();

		// Stays 0 unless the server answers with result "0".
		int what = 0;
		// The count sent is the number of comma-separated parts, e.g. "600000,000001" gives 2; an
		// empty string still splits into one empty part.
		String[] ids = this.stockIds.split(",");
		
		SoapParams params = new SoapParams();
		params.addParam("userid", userInfo.getUserId());
		params.addParam("token", userInfo.getToken());
		params.addParam("needcount", ids.length);
		params.addParam("type", this.type);
		params.addParam("packageid", this.packageId);
		params.addParam("idlist", this.stockIds);
		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "GetKlinesData1", params,
				ServerConfig.enabled);
		if (response != null) {
			String result = response.getProperty("result").toString();
			if (result.equals("0")) {
				KlineData klineData = null;
				
				klineStore = new DataAccess(this.context);
				
				int count = response.getPropertyCount();
				Object oj = null;
				for (int j = 0; j < count; ++j) {
					oj = response.getProperty(j);

					// The substring test passes over entries such as "result" that carry no K-line
					// fields.
					if (oj.toString().indexOf("klineID") != -1) { // 数据完整性判断
						klineData = new KlineData();
						klineData.setKlineType(Integer.parseInt(((SoapObject) oj).getProperty("klineType").toString()));
						klineData.setKlineId(Integer.parseInt(((SoapObject) oj).getProperty("klineID").toString()));
						klineData.setStockCode(((SoapObject) oj).getProperty("stockID").toString() + "_"
								+ ((SoapObject) oj).getProperty("marketName").toString());
						klineData.setStockName(((SoapObject) oj).getProperty("stockName").toString());
						klineData.setDayList(((SoapObject) oj).getProperty("dayList").toString());
						klineData.setPackageId(Integer.parseInt(((SoapObject) oj).getProperty("packageID").toString()));
						// Every freshly downloaded record is stored with status 0.
						klineData.setStatus(0);

						klineStore.insertKdata(klineData);

						klineData = null;
						oj = null;
					}
				}
				
				// Set even when no item matched, so success means only that the server accepted
				// the request.
				what = 4; // 成功
			}
		}
		
		// The handler is optional: with null the records are still stored, but no one is notified.
		if (mHandler != null) {
			Message message = this.mHandler.obtainMessage();
			message.what = what;
			this.mHandler.sendMessage(message);
		}
	}

}
