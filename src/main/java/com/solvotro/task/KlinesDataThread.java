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
	private UserInfo oUserInfo;
	private int packageId;
	
	DataAccess klineStore;

	public KlinesDataThread(Context context, String stockIds, int type, int ackageId, Handler handler) {
		this.context = context;
		this.stockIds = stockIds;
		this.type = type;
		this.packageId = ackageId;
		this.mHandler = handler;
		this.oUserInfo = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();

		int what = 0;
		String[] ids = this.stockIds.split(",");
		
		SoapParams params = new SoapParams();
		params.addParam("userid", oUserInfo.getUserId());
		params.addParam("token", oUserInfo.getToken());
		params.addParam("needcount", ids.length);
		params.addParam("type", this.type);
		params.addParam("packageid", this.packageId);
		params.addParam("idlist", this.stockIds);
		SoapObject oJsonReponse = SoapClient.call(ServerConfig.baseUrl, "GetKlinesData1", params,
				ServerConfig.enabled);
		if (oJsonReponse != null) {
			String result = oJsonReponse.getProperty("result").toString();
			if (result.equals("0")) {
				KlineData oKlineData = null;
				
				klineStore = new DataAccess(this.context);
				
				int count = oJsonReponse.getPropertyCount();
				Object oj = null;
				for (int j = 0; j < count; ++j) {
					oj = oJsonReponse.getProperty(j);

					if (oj.toString().indexOf("klineID") != -1) { // 数据完整性判断
						oKlineData = new KlineData();
						oKlineData.setKlineType(Integer.parseInt(((SoapObject) oj).getProperty("klineType").toString()));
						oKlineData.setKlineId(Integer.parseInt(((SoapObject) oj).getProperty("klineID").toString()));
						oKlineData.setStockCode(((SoapObject) oj).getProperty("stockID").toString() + "_"
								+ ((SoapObject) oj).getProperty("marketName").toString());
						oKlineData.setStockName(((SoapObject) oj).getProperty("stockName").toString());
						oKlineData.setDayList(((SoapObject) oj).getProperty("dayList").toString());
						oKlineData.setPackageId(Integer.parseInt(((SoapObject) oj).getProperty("packageID").toString()));
						oKlineData.setStatus(0);

						klineStore.insertKdata(oKlineData);

						oKlineData = null;
						oj = null;
					}
				}
				
				what = 4; // 成功
			}
		}
		
		if (mHandler != null) {
			Message message = this.mHandler.obtainMessage();
			message.what = what;
			this.mHandler.sendMessage(message);
		}
	}

}
