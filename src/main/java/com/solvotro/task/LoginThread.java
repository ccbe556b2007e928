/*
 * Background thread that logs the device in through the server's UserLogin call and fills the
 * shared UserInfo from the reply. It derives a six-character password from the device id, a random
 * offset and an MD5 hex string, and sends that offset along so the server can compute the same
 * value. On success it copies the token, assets, profile and task fields into UserInfo, saves it
 * and sends code 0. Otherwise it sends code 4 with an error text.
 */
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
	private UserInfo userInfo;
	private String imei;

	public LoginThread(Context context, Handler handler, String imei) {
		this.context = context;
		this.mHandler = handler;
		this.imei = imei;
		this.userInfo = UserInfo.getInstance(context);
	}

	@Override
	public final void run() {
		super.run();

		// The id is doubled so that a six-character window starting at any offset up to 14 fits;
		// this needs the id to have at least 10 characters, e.g. a 15-character id gives 30.
		String str = imei + imei;
		Random rand = new Random();
		// Offset in 0..14; it is also sent as "random" below.
		int randNum = rand.nextInt(15);

		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.update(str.substring(randNum, randNum + 6).getBytes());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Each byte is turned into two lowercase hex digits: -1 becomes 255, giving "ff", and 10
		// is padded to "0a", so the 16-byte digest gives 32 characters.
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

		// Reuses the same offset on the hex string; the largest window ends at 14 + 6 = 20, inside
		// its 32 characters.
		String md5Password = buf.toString().substring(randNum, randNum + 6);

		// A uid saved earlier in the "userInfo" preferences; an empty string when none is stored.
		String userid = this.context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE).getString("uid", "");

		Message message = null;
		SoapParams params = new SoapParams();
		// The stored uid is sent only when it is non-empty and shorter than 10 characters;
		// otherwise the device id stands in as the user id.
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
		// Obtained before the call so that every branch below fills this same message.
		message = mHandler.obtainMessage();

		SoapObject response = SoapClient.call(ServerConfig.baseUrl, "UserLogin", params, ServerConfig.enabled);
		if (response != null) {
			String result = null;
			result = response.getProperty("result").toString();
			if ("0".equals(result)) {
				Object oakenObj = response.getProperty("token");
				Object packageidObj = response.getProperty("packageid");
				Object klinescountObj = response.getProperty("klinescount");

				String token = oakenObj.toString();
				SoapObject assets = (SoapObject) response.getProperty("assets");
				String points = assets.getProperty("total").toString();
				String gold = assets.getProperty("gold").toString();
				// These two values go into static fields on DataApplication, not into UserInfo.
				DataApplication.loginGift = Integer.parseInt(response.getProperty("gift").toString());
				DataApplication.newParty = Integer.parseInt(response.getProperty("newparty2").toString());
				String filePath = response.getProperty("newpartyurl").toString();
				String totalProfit = assets.getProperty("profit").toString();
				SoapObject user = (SoapObject) response.getProperty("user");
				String userId = user.getProperty("userid").toString();
				String userName = user.getProperty("nickname").toString();
				String figureKey = user.getProperty("avatar").toString();
				String inGroupId = user.getProperty("groupid").toString();
				String mobile = user.getProperty("mobile").toString();

				String isBind = response.getProperty("isBindMobile").toString();
				// Only the exact string "1" counts as bound; any other value clears the flag.
				if ("1".equals(isBind)) {
					userInfo.setPhoneBound(true);
				} else {
					userInfo.setPhoneBound(false);
				}

				this.userInfo.setPhone(mobile);
				userInfo.setUserId(userId);
				userInfo.setUserName(userName);
				userInfo.setToken(token);
				userInfo.setGold(Integer.parseInt(gold));
				userInfo.setFilePath(filePath);
				userInfo.setPackageId(Integer.parseInt(packageidObj.toString()));
				userInfo.setKlinesCount(Integer.parseInt(klinescountObj.toString()));
				// Any field that is missing or not numeric makes a parseInt throw above, which
				// ends run with no message and nothing saved.
				userInfo.setNameChanged();
				userInfo.setLoginGifts(response.getProperty("logingiflist").toString());
				userInfo.setLevel(Integer.parseInt(response.getProperty("logindays").toString()));
				userInfo.setNewUserTaskStep(Integer.parseInt(response.getProperty("newusertaskstep").toString()));
				userInfo.setTotalProfit(totalProfit);
				userInfo.setFigureKey(figureKey);
				userInfo.setSinRaceRewardGold(response.getProperty("taskaddgold1").toString());
				userInfo.setExeRewardGold(response.getProperty("taskaddgold2").toString());
				userInfo.setReviseRewardGold(response.getProperty("taskaddgold3").toString());
				userInfo.setInGroup(Integer.parseInt(inGroupId));

				// Saved once, after every setter, so a partly filled UserInfo is never persisted.
				userInfo.save(); // 保存

				message.what = 0; // 登录成功
			} else {
				// A rejected login and a missing response both give code 4 with the same text.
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
