/*
 * Caches the user's profile in memory and mirrors part of it in the private SharedPreferences file
 * "userInfo". The constructor fills defaults, and several getters call loadPrefs while their field
 * still holds its default, which reloads every saved field at once. save writes the saved subset
 * back with commit. getInstance keeps one shared object tied to the first Context it was given.
 * Fields with no key in save or loadPrefs, such as level, phone, filePath and gain, live only in
 * memory.
 */
package com.solvotro.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/** 用户信息封装类 */

public final class UserInfo {
	/** 另一种Singleton形式 */
	public static UserInfo instance = null;
	private double winMoney;
	/**
	 * A boxed Double, so getGain returns null until setGain is called.
	 */
	private Double gain;
	private String capital;
	private int sellable;
	private String userId;
	private String userName;
	private String secretKey;
	private String figureKey;
	private String token;
	private String totalProfit;
	private int gold;
	private int newUserTaskStep;
	private int usedStockCount;
	private int unusedStockCount;
	private String sinRaceRewardGold;
	private String exeRewardGold;
	private String reviseRewardGold;
	public String loginGifts;
	public int level;
	public int inGroup;
	private int packageId;
	private int klinesCount;
	private int totalRankHeight;
	private boolean nameChanged;
	private Context context;
	private String stockUpdateTime;
	private String filePath;
	/**
	 * Static and shared, but each constructor call replaces it with a new empty list.
	 */
	public static List records;
	private boolean phoneBound;
	private String phone;

	public final void setWinMoney(double winMoney) {
		this.winMoney = winMoney;
	}

	public final void setGain(Double gain) {
		this.gain = gain;
	}

	public final void setSellable(int sellable) {
		this.sellable = sellable;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final boolean isPhoneBound() {
		return phoneBound;
	}

	public final void setPhoneBound(boolean phoneBound) {
		this.phoneBound = phoneBound;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setCapital(String capital) {
		this.capital = capital;
	}

	/**
	 * These defaults are the markers the lazy getters test: "" for the text ids and "0" for the
	 * reward and profit strings.
	 */
	public UserInfo(Context context) {
		this.context = context;
		userId = "";
		userName = "";
		secretKey = "";
		figureKey = "";
		token = "";
		totalProfit = "0";
		gold = 0;
		usedStockCount = 0;
		unusedStockCount = 0;
		newUserTaskStep = 0;
		sinRaceRewardGold = "0";
		exeRewardGold = "0";
		reviseRewardGold = "0";
		inGroup = 0;
		packageId = 0;
		klinesCount = 0;

		totalRankHeight = 0;
		nameChanged = false;
		records = new ArrayList();
		stockUpdateTime = "";
		phoneBound = false;
		phone = "";
	}

	/** 读取保存的属性信息 */
	private void loadPrefs() {
		// Overwrites every field it reads, so an in-memory change not yet saved is lost whenever
		// any lazy getter triggers a reload; for example, setGold(50) followed by getUserName with
		// an empty name brings back the saved gold.
		SharedPreferences prefs = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		userId = prefs.getString("uid", "");
		userName = prefs.getString("name", "");
		secretKey = prefs.getString("secKey", "");
		figureKey = prefs.getString("figureKey", "");
		token = prefs.getString("token", "");
		totalProfit = prefs.getString("TotalProfit", "0");
		gold = prefs.getInt("Gold", 0);
		inGroup = prefs.getInt("IsInGroup", 0);
		usedStockCount = prefs.getInt("usedStockCount", 0);
		unusedStockCount = prefs.getInt("unusedStockCount", 0);
		// newUserTaskStep, level, packageId, klinesCount and stockUpdateTime are not loaded here;
		// getStockUpdateTime reads its own key.
		nameChanged = prefs.getBoolean("nameChange", false);
		// Missing reward keys load as "" rather than the constructor's "0", so after one reload
		// their getters stop reloading. TotalProfit defaults to "0" and keeps reloading while
		// nothing is saved.
		sinRaceRewardGold = prefs.getString("sinRaceRewardGold", "");
		exeRewardGold = prefs.getString("exeRewardGold", "");
		reviseRewardGold = prefs.getString("reviseRewardGold", "");
		totalRankHeight = prefs.getInt("totalRankHeight", 0);
	}

	/**
	 * Not synchronized. The Context of the first call is kept for the life of the instance, and
	 * later contexts are ignored.
	 */
	public static UserInfo getInstance(Context context) {
		if (instance == null) {
			instance = new UserInfo(context);
		}
		return instance;
	}

	/** 获取记录列表 */
	public static List getRecords() {
		return records;
	}

	/** 获取上一价格 **/
	public final Double getGain() {
		return this.gain;
	}

	/** 获取资产值 */
	public final double getWinMoney() {
		return winMoney;
	}

	public final void setLoginGifts(String loginGifts) {
		this.loginGifts = loginGifts;
	}

	public final int getLevel() {
		return level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	/** 获得上次日期 **/
	public final String getCapital() {
		return capital;
	}

	public final void setExeRewardGold(String exeRewardGold) {
		this.exeRewardGold = exeRewardGold;
	}

	public final void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public final void setReviseRewardGold(String reviseRewardGold) {
		this.reviseRewardGold = reviseRewardGold;
	}

	public final void setKlinesCount(int klinesCount) {
		this.klinesCount = klinesCount;
	}

	/** 获取选中索引 */
	public final int getSellable() {
		return sellable;
	}

	public final void setInGroup(int inGroup) {
		this.inGroup = inGroup;
	}

	public final void setGold(int gold) {
		this.gold = gold;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final void setFigureKey(String figureKey) {
		this.figureKey = figureKey;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final void setTotalProfit(String totalProfit) {
		this.totalProfit = totalProfit;
	}

	public final void setNewUserTaskStep(int newUserTaskStep) {
		this.newUserTaskStep = newUserTaskStep;
	}

	public final void setSinRaceRewardGold(String sinRaceRewardGold) {
		this.sinRaceRewardGold = sinRaceRewardGold;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final void setStockUpdateTime(String stockUpdateTime) {
		this.stockUpdateTime = stockUpdateTime;
	}

	/** 获取文件路径 */
	public final String getFilePath() {
		return filePath;
	}

	/** 获取文件名 */
	public final String getFileName() {
		// Returns the text after the last '/', or the whole path when it has none:
		// "dir/sub/name.txt" gives "name.txt". filePath has no default, so setFilePath must be
		// called first.
		int index = filePath.lastIndexOf("/");
		return filePath.substring(index + 1);
	}

	public final String getLoginGifts() {
		return loginGifts;
	}

	public final int getNewUserTaskStep() {
		return newUserTaskStep;
	}

	public final int getPackageId() {
		return packageId;
	}

	public final int getKlinesCount() {
		return klinesCount;
	}

	public final String getSinRaceRewardGold() {
		// A saved value of "0" is still "0" after loading, so such a user rereads the preferences
		// on every call; the same holds for the other "0" checks below.
		if ("0".equals(sinRaceRewardGold)) {
			loadPrefs();
		}
		return sinRaceRewardGold;
	}

	public final String getExeRewardGold() {
		if ("0".equals(exeRewardGold)) {
			loadPrefs();
		}
		return exeRewardGold;
	}

	public final String getReviseRewardGold() {
		if ("0".equals(reviseRewardGold)) {
			loadPrefs();
		}
		return reviseRewardGold;
	}

	public final int getInGroup() {
		return inGroup;
	}

	public final String getUserId() {
		// An empty id reloads all saved fields, not just userId. If none is saved, it stays empty
		// and the next call reloads again.
		if ("".equals(userId)) {
			loadPrefs();
		}
		return userId;
	}

	public final String getUserName() {
		if ("".equals(userName)) {
			loadPrefs();
		}
		return userName;
	}

	public final String getFigureKey() {
		if ("".equals(figureKey)) {
			loadPrefs();
		}
		return figureKey;
	}

	public final int getGold() {
		// A real gold balance of zero reads the saved gold on every call; the other fields keep
		// their values.
		if (gold == 0) {
			gold = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getInt("Gold", 0);
		}
		return gold;
	}

	public final String getToken() {
		if ("".equals(token)) {
			loadPrefs();
		}
		return token;
	}

	public final String getTotalProfit() {
		if ("0".equals(totalProfit)) {
			loadPrefs();
		}
		return totalProfit;
	}

	/**
	 * No setter clears this flag; loadPrefs may set it back from the saved value, and save stores
	 * it.
	 */
	public final void setNameChanged() {
		nameChanged = true;
	}

	public final String getStockUpdateTime() {
		// Reads only its own key, because loadPrefs skips stockUpdateTime.
		if ("".equals(stockUpdateTime)) {
			stockUpdateTime = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("stockUpdateTime", "");
		}
		return stockUpdateTime;
	}

	/** 保存信息 */
	public final void save() {
		// commit writes synchronously on the calling thread. newUserTaskStep has a setter but is
		// not written here, so each new instance starts it at 0.
		SharedPreferences prefs = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("uid", userId);
		editor.putString("name", userName);
		editor.putString("secKey", secretKey);
		editor.putString("figureKey", figureKey);
		editor.putString("sinRaceRewardGold", sinRaceRewardGold);
		editor.putString("exeRewardGold", exeRewardGold);
		editor.putString("reviseRewardGold", reviseRewardGold);
		editor.putString("token", token);
		editor.putInt("Gold", gold);
		editor.putBoolean("nameChange", nameChanged);
		editor.putInt("usedStockCount", usedStockCount);
		editor.putInt("unusedStockCount", unusedStockCount);
		editor.putString("TotalProfit", totalProfit);
		editor.putInt("totalRankHeight", totalRankHeight);
		editor.putInt("IsInGroup", inGroup);
		// Saved here but read back only by getStockUpdateTime.
		editor.putString("stockUpdateTime", stockUpdateTime);
		editor.commit();
	}
}
