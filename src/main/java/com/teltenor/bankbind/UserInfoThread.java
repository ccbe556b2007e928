/*
 * Loads the signed-in user's own account summary and holdings from GetStockUserInfo. Besides
 * posting them, it writes several values into the shared UserInfo session. On a zero result the
 * summary fields fill an Announcement. Capital, rounded gain, the issell flag and rounded win
 * money go into the session, and every child entry containing "name" becomes a StockInfo. The
 * Announcement is posted with what 1; otherwise 0 is sent for a failed result, or -1 with no
 * response.
 */
package com.teltenor.bankbind;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.teltenor.config.AppConfig;
import com.teltenor.model.Announcement;
import com.teltenor.model.StockInfo;
import com.teltenor.util.CommonUtils;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息界面， 个人资产相关
 * 
 * 
 */
public final class UserInfoThread extends Thread {
	private Handler handler;
	private UserInfo session;

	public UserInfoThread(Context context, Handler handler) {
		this.handler = handler;
		this.session = UserInfo.getInstance(context);
	}

	@Override
	public void run() {
		// Does nothing; there is no Runnable target.
		super.run();

		SoapParams soapParams = new SoapParams();
		String token = session.getToken();
		soapParams.addParam("userid", session.getUserId());
		soapParams.addParam("token", token);

		SoapObject response = SoapClient.call(AppConfig.baseUrl,"GetStockUserInfo", soapParams, AppConfig.debugMode);
		Message message = handler.obtainMessage();
		if (response != null) {
			String result = response.getProperty("result").toString();
			if ("0".equals(result)){
				Announcement item = new Announcement();
				List<StockInfo> items = new ArrayList<StockInfo>();
				
				item.setTotalMoney(response.getProperty("totalmoney").toString());// 总资金
				item.setAvailableMoney(response.getProperty("enablemoney").toString());// 可用资金
				String capital = response.getProperty("capitalmoney").toString();
				item.setTotalAssets(capital);// 总资产
				// Total assets are kept in the session as its capital, so other code can read
				// them without calling again.
				this.session.setCapital(capital);
				String gain = response.getProperty("gainmoney").toString();
				item.setGain(gain);// 总盈亏
				// Day gain stays a string and is placed only on the Announcement, not in the
				// session.
				String dayGain = response.getProperty("gainedmoney").toString();
				item.setDayGain(dayGain);
				item.setProfitRate(response.getProperty("totalprofit").toString());// 总盈利率
				item.setRank(response.getProperty("rank").toString());// 排名
				String winMoney = response.getProperty("winmoney").toString();
				item.setWinMoney(winMoney);
				
				
				// gainmoney is rounded and stored as the session's gain; a non-numeric value throws
				// before the handler hears anything.
				session.setGain(Double.valueOf(CommonUtils.round(Double.valueOf(gain))));
				// issell must be a whole number, or Integer.valueOf throws.
				int index = Integer.valueOf(response.getProperty("issell").toString());
				session.setSellable(index);
				// Session fields are written before the holdings loop. If a holding then fails to
				// parse, the session already holds the new values even though no message is sent.
				session.setWinMoney(CommonUtils.round(Double.valueOf(winMoney)));
				
				StockInfo stockinfo;
				for(int i = 0, len = response.getPropertyCount(); i < len; i++){
					Object object = response.getProperty(i);
					// Holdings are picked out by "name" in their string form, unlike the "count"
					// test used in the other requests.
					if (object.toString().indexOf("name") != -1) {
						stockinfo = new StockInfo();
						
						stockinfo.setStockName(((SoapObject)object).getProperty("name").toString());
						stockinfo.setStockCode(((SoapObject)object).getProperty("code").toString());//股票代码
						stockinfo.setCount(((SoapObject)object).getProperty("count").toString());// 股票数量
						stockinfo.setPrice(((SoapObject)object).getProperty("cprice").toString());// 当前价格
						stockinfo.setProfitRate(((SoapObject)object).getProperty("profit").toString());// 盈亏百分比
						
						items.add(stockinfo);
					}
				}
				item.setHoldings(items);
				message.what = 1;//成功
				message.obj = item;
			}else {
				message.what = 0;//失败
			}
		} else {
			message.what = -1;// 网络异常
		}
		handler.sendMessage(message);
	}
}
