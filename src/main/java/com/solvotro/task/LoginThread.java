package com.solvotro.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.config.ServerConfig;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.solvotro.service.DataApplication;

import org.ksoap2.serialization.SoapObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public final class LoginThread extends Thread {

	private Context context;
	private Handler mHandler;
	private UserInfo oUserInfo;
	private String imei;

	public LoginThread(Context context, Handler handler, String imei) {
		this.context = context;
		this.mHandler = handler;
		this.imei = imei;
		this.oUserInfo = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();

		String str = imei + imei;
		Random rand = new Random();
		int randNum = rand.nextInt(15);

		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.update(str.substring(randNum, randNum + 6).getBytes());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		byte[] bytes = digest.digest();
		StringBuffer buf = new StringBuffer("");
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i];
			if (b < 0)
				b += 256;
			if (b < 16)
				buf.append("0");
			buf.append(Integer.toHexString(b));
		}

		String md5Password = buf.toString().substring(randNum, randNum + 6);

		String userid = this.context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE).getString("uid", "");

		Message message = null;
		SoapParams params = new SoapParams();
		if (userid != null && !"".equals(userid) && userid.length() < 10) {
			params.addParam("userid", userid);
			System.out.println("uid:" + userid + "  randNum: " + randNum);
		} else {
			params.addParam("userid", this.imei);
			System.out.println("uid:" + userid + "  randNum: " + randNum);
		}
		params.addParam("random", randNum);
		params.addParam("passwd", md5Password);
		params.addParam("version", "1.0.0");
		params.addParam("devid", this.imei);
		System.out.println("uid:" + userid + "  randNum: " + randNum);
		message = mHandler.obtainMessage();

		SoapObject oJsonReponse = SoapClient.call(ServerConfig.baseUrl, "UserLogin", params, ServerConfig.enabled);
		if (oJsonReponse != null) {
			String result = null;
			result = oJsonReponse.getProperty("result").toString();
			if ("0".equals(result)) {
				Object oakenObj = oJsonReponse.getProperty("token");
				Object packageidObj = oJsonReponse.getProperty("packageid");
				Object klinescountObj = oJsonReponse.getProperty("klinescount");

				String token = oakenObj.toString();
				SoapObject oJsonAssets = (SoapObject) oJsonReponse.getProperty("assets");
				String points = oJsonAssets.getProperty("total").toString();
				String gold = oJsonAssets.getProperty("gold").toString();
				DataApplication.loginGift = Integer.parseInt(oJsonReponse.getProperty("gift").toString());
				DataApplication.newParty = Integer.parseInt(oJsonReponse.getProperty("newparty2").toString());
				String filePath = oJsonReponse.getProperty("newpartyurl").toString();
				String totalProfit = oJsonAssets.getProperty("profit").toString();
				SoapObject oJsonUser = (SoapObject) oJsonReponse.getProperty("user");
				String userId = oJsonUser.getProperty("userid").toString();
				String userName = oJsonUser.getProperty("nickname").toString();
				String figureKey = oJsonUser.getProperty("avatar").toString();
				String inGroupId = oJsonUser.getProperty("groupid").toString();
				String mobile = oJsonUser.getProperty("mobile").toString();

				String isBind = oJsonReponse.getProperty("isBindMobile").toString();
				if ("1".equals(isBind)) {
					oUserInfo.setPhoneBound(true);
				} else {
					oUserInfo.setPhoneBound(false);
				}

				this.oUserInfo.setPhone(mobile);
				oUserInfo.setUserId(userId);
				oUserInfo.setUserName(userName);
				oUserInfo.setToken(token);
				oUserInfo.setGold(Integer.parseInt(gold));
				oUserInfo.setFilePath(filePath);
				oUserInfo.setPackageId(Integer.parseInt(packageidObj.toString()));
				oUserInfo.setKlinesCount(Integer.parseInt(klinescountObj.toString()));
				oUserInfo.setNameChanged();
				oUserInfo.setLoginGifts(oJsonReponse.getProperty("logingiflist").toString());
				oUserInfo.setLevel(Integer.parseInt(oJsonReponse.getProperty("logindays").toString()));
				oUserInfo.setNewUserTaskStep(Integer.parseInt(oJsonReponse.getProperty("newusertaskstep").toString()));
				oUserInfo.setTotalProfit(totalProfit);
				oUserInfo.setFigureKey(figureKey);
				oUserInfo.setSinRaceRewardGold(oJsonReponse.getProperty("taskaddgold1").toString());
				oUserInfo.setExeRewardGold(oJsonReponse.getProperty("taskaddgold2").toString());
				oUserInfo.setReviseRewardGold(oJsonReponse.getProperty("taskaddgold3").toString());
				oUserInfo.setInGroup(Integer.parseInt(inGroupId));

				oUserInfo.save(); // 保存

				message.what = 0; // 登录成功
			} else {
				message.what = 4;
				message.obj = "用户登陆失败，网络异常";
			}
		} else {
			message.what = 4;
			message.obj = "用户登陆失败，网络异常";
		}

		this.mHandler.sendMessage(message);
	}
}
