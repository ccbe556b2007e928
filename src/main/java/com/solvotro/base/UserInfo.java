package com.solvotro.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/** 用户信息封装类 */

public final class UserInfo {
	/** 另一种Singleton形式 */
	public static UserInfo instance = null;
	private double assetValue;
	private Double lastPrice;
	private String lastDate;
	private int selectedIndex;
	private String userId;
	private String userName;
	private String secretKey;
	private String figureKey;
	private String token;
	private String totalProfit;
	private int gold;
	private int pointCount;
	private int usedStockCount;
	private int unusedStockCount;
	private String sinRaceRewardGold;
	private String exeRewardGold;
	private String reviseRewardGold;
	public String stockId;
	public int level;
	public int inGroup;
	private int dailyCount;
	private int maxCount;
	private int totalRankHeight;
	private boolean nameChanged;
	private Context context;
	private String stockUpdateTime;
	private String filePath;
	public static List records;
	private boolean flagSet;
	private String pendingMessage;

	public final void setAssetValue(double assetValue) {
		this.assetValue = assetValue;
	}

	public final void setLastPrice(Double lastPrice) {
		this.lastPrice = lastPrice;
	}

	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public final void setPendingMessage(String pendingMessage) {
		this.pendingMessage = pendingMessage;
	}

	public final boolean isFlagSet() {
		return flagSet;
	}

	public final void setFlagSet(boolean flagSet) {
		this.flagSet = flagSet;
	}

	public final String getPendingMessage() {
		return pendingMessage;
	}

	public final void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}

	/**
	 * The string defaults match the checks in the getters, so each getter reloads from preferences
	 * on first use.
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
		pointCount = 0;
		sinRaceRewardGold = "0";
		exeRewardGold = "0";
		reviseRewardGold = "0";
		inGroup = 0;
		dailyCount = 0;
		maxCount = 0;

		totalRankHeight = 0;
		nameChanged = false;
		// records is static, so every new UserInfo replaces the shared list.
		records = new ArrayList();
		stockUpdateTime = "";
		flagSet = false;
		pendingMessage = "";
	}

	/** 读取保存的属性信息 */
	private void loadPrefs() {
		SharedPreferences prefs = context.getSharedPreferences("userInfo", 0);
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
		// pointCount, level, dailyCount, maxCount and stockUpdateTime are not loaded here;
		// getStockUpdateTime reads its own key.
		nameChanged = prefs.getBoolean("nameChange", false);
		sinRaceRewardGold = prefs.getString("sinRaceRewardGold", "");
		exeRewardGold = prefs.getString("exeRewardGold", "");
		reviseRewardGold = prefs.getString("reviseRewardGold", "");
		totalRankHeight = prefs.getInt("totalRankHeight", 0);
	}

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
	public final Double getLastPrice() {
		return this.lastPrice;
	}

	/** 获取资产值 */
	public final double getAssetValue() {
		return assetValue;
	}

	public final void setStockId(String stockId) {
		this.stockId = stockId;
	}

	public final int getLevel() {
		return level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	/** 获得上次日期 **/
	public final String getLastDate() {
		return lastDate;
	}

	public final void setExeRewardGold(String exeRewardGold) {
		this.exeRewardGold = exeRewardGold;
	}

	public final void setDailyCount(int dailyCount) {
		this.dailyCount = dailyCount;
	}

	public final void setReviseRewardGold(String reviseRewardGold) {
		this.reviseRewardGold = reviseRewardGold;
	}

	public final void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	/** 获取选中索引 */
	public final int getSelectedIndex() {
		return selectedIndex;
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

	public final void setPointCount(int pointCount) {
		this.pointCount = pointCount;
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
		// With no "/" lastIndexOf gives -1 and the whole path comes back; a null path throws.
		int index = filePath.lastIndexOf("/");
		return filePath.substring(index + 1);
	}

	public final String getStockId() {
		return stockId;
	}

	public final int getPointCount() {
		return pointCount;
	}

	public final int getDailyCount() {
		return dailyCount;
	}

	public final int getMaxCount() {
		return maxCount;
	}

	public final String getSinRaceRewardGold() {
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
			gold = context.getSharedPreferences("userInfo", 0).getInt("Gold", 0);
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

	public final void setNameChanged() {
		nameChanged = true;
	}

	public final String getStockUpdateTime() {
		if ("".equals(stockUpdateTime)) {
			stockUpdateTime = context.getSharedPreferences("userInfo", 0).getString("stockUpdateTime", "");
		}
		return stockUpdateTime;
	}

	/** 保存信息 */
	public final void save() {
		SharedPreferences prefs = context.getSharedPreferences("userInfo", 0);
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
		editor.putString("stockUpdateTime", stockUpdateTime);
		editor.commit();
	}
}
