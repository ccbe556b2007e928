/*
 * Runs one trading session over a KlineData record, drawn at random unless one is passed in.
 * Construction picks the record by role and action, parses its day list into StockData rows, feeds
 * the first 60 into the StockChart and calls reset. nextDay then advances one day: it logs the
 * day's operation code, reveals the next row and recomputes assets, profit, short income and rates
 * from the current close. buyAll and sellAll move a long position, and buyShares and sellShares
 * open and close a short one; each sets the code that nextDay logs. In the OPERATOR role nextDay
 * also posts through the handler, so setHandler must be called first.
 */
package com.solvotro.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.database.DataAccess;
import com.solvotro.d.kline.KlineData;
import com.solvotro.service.DataApplication;
import com.solvotro.service.ServiceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 真实数据封装及操作类
 */
public final class StockGame {
	/**
	 * Shared instance created by getInstance; the public constructor does not set it.
	 */
	public static StockGame instance = null;
	/** 游戏开始时已显示的交易日数 **/
	private static int WINDOW_SIZE = 60;
	/**
	 * Last playable day. currentDay runs from WINDOW_SIZE (60) up to this value, and the CSV
	 * loader reads exactly this many records.
	 */
	private static int DISPLAY_SIZE = 120;
	/**
	 * Must be set before nextDay runs in the OPERATOR role, which posts a what=10 message through
	 * it.
	 */
	private Handler handler;
	private double totalAsset;
	private int positionShares;
	private double returnRate;
	private int operTimes;
	/** 卖空开仓价格，-1表示未开仓 **/
	private double shortOpenPrice;
	/** 剩余天数 **/
	private int remainingDays;

	/** 当前交易日 **/
	private int currentDay;
	private double marketValue;
	private double saleIncome;
	private double iQYs;
	private KlineData stockData;
	private double profit;
	/**
	 * Holds one character per elapsed day, built from operFlag by nextDay; setHistory derives
	 * currentDay from its length.
	 */
	private StringBuffer operData;
	/**
	 * Code of the current day's operation: 0 none, 1 short open, 2 short close, 3 buy all, 4 sell
	 * all. nextDay appends it to operData and sets it back to 0.
	 */
	private String operFlag;
	private ActionType action = ActionType.STAN;
	private PlayerRole role = PlayerRole.PLAYER;
	private double profitRate;
	private double totalProfitRate;
	private double initAssets = 100000.0;
	private int yearId, packageId;
	public int tradeCount;
	private DataAccess dataAccess;
	private StockChart chart;
	private double availableCash;
	/** 卖空可用资金 **/
	private double shortCash;
	/** 卖空股数 **/
	private int shortShares;
	/** 已平仓的卖空累计收益 **/
	private double shortClosedProfit;
	private double dDRYK;

	private StockGame(Context context, ActionType actionFlag, PlayerRole flag) {
		action = actionFlag;
		this.role = flag;
		operData = new StringBuffer();
		curStrategyCode = new StringBuffer();
		operFlag = "0";
		chart = new StockChart();
		// 随机取交易数据
		DataAccess dataAccess = new DataAccess(context);
		// Roles other than PLAYER always draw from the package named in DataApplication and record
		// its ids. For PLAYER the action picks the source, and REVISE falls back to the plain
		// source when nothing is found.
		if (role != PlayerRole.PLAYER) {
			// 非单机模式，从指定数据包中随机取交易数据
			stockData = dataAccess.getRandomKdataInPackage(DataApplication.yearId, DataApplication.packageId, 5);
			yearId = DataApplication.yearId;
			packageId = DataApplication.packageId;
		} else if (actionFlag == ActionType.STAN || actionFlag == ActionType.SSALE || actionFlag == ActionType.SPACE) {
			stockData = dataAccess.getRandomKdata(0, 1);
		} else if (actionFlag == ActionType.REVISE) {
			stockData = dataAccess.getRandomKdata(1, 1);
			if (stockData == null) {
				stockData = dataAccess.getRandomKdata(0, 1);
			}
		} else if (actionFlag == ActionType.EXER) {
			stockData = dataAccess.getRandomSpecialKdata();
		} else if (actionFlag == ActionType.CT) {
			stockData = dataAccess.getRandomKdataInPackage(DataApplication.yearId, DataApplication.packageId, 2);
		}
		// The data format follows the action alone, also for roles other than PLAYER: these five
		// actions are read as CSV text, and all others as JSON.
		if (actionFlag == ActionType.STAN || actionFlag == ActionType.SSALE || actionFlag == ActionType.SPACE
				|| actionFlag == ActionType.REVISE || actionFlag == ActionType.CT) {
			loadCsvData();
		} else {
			loadJsonData();
		}

		// If no record was found, both loaders skip and dataList stays null, so getCurrentPrice
		// and updateReturnRate would throw a NullPointerException.
		reset();
	}

	/** 指定交易数据构造函数 */
	public StockGame(Context context, KlineData stockData, ActionType actionFlag, PlayerRole flag) {
		operData = new StringBuffer();
		dataAccess = new DataAccess(context);
		curStrategyCode = new StringBuffer();
		operFlag = "0";
		this.action = actionFlag;
		this.role = flag;
		chart = new StockChart();
		// The record must be non-null here. Its kline and package ids become yearId and packageId,
		// and it is always read as CSV.
		yearId = stockData.getKlineId();
		packageId = stockData.getPackageId();
		this.stockData = stockData;
		loadCsvData();
		reset();
	}

	/** 装载标准数据 */
	private void loadCsvData() {
		if (stockData != null) {
			ServiceUtils.logDebug(stockData.getDayList());
			// 获取数据信息
			chart.clearEntries();
			chart.setStockName(stockData.getStockName());
			chart.setStockCode(stockData.getStockCode());
			// 变换数据格式
			String klineList[] = stockData.getDayList().split("\\|");
			ServiceUtils.logDebug("len=" + klineList.length);
			List<StockData> dataList = new ArrayList<StockData>();
			// Records are separated by '|' and fields by ','. At least startIdx + 120 records are
			// needed, or indexing past the end of the array throws.
			startIdx = randomStartOffset();
			for (int i = startIdx; i < startIdx + DISPLAY_SIZE; i++) {
				// 提取交易数据
				String dk[] = klineList[i].split(",");
				// 封装交易数据
				StockData data = new StockData();
				data.setDate(dk[0]);
				data.setOpen(Double.parseDouble(dk[1]));
				data.setHigh(Double.parseDouble(dk[2]));
				data.setLow(Double.parseDouble(dk[3]));
				// Field 4 is kept as the close and also as startPrice, so after the loop startPrice
				// is the close of the last loaded record.
				startPrice = Double.parseDouble(dk[4]);
				data.setClose(startPrice);
				data.setMa5(Double.parseDouble(dk[5]));
				data.setMa10(Double.parseDouble(dk[6]));
				data.setMa20(Double.parseDouble(dk[7]));
				data.setVolume(Integer.parseInt(dk[8]));
				data.setVolumeMa5(Integer.parseInt(dk[9]));
				data.setVolumeMa10(Integer.parseInt(dk[10]));
				data.setVolumeMa20(Integer.parseInt(dk[11]));
				data.setPrevClose(Double.parseDouble(dk[12]));
				data.setMa30(Double.parseDouble(dk[13]));
				data.setMa60(Double.parseDouble(dk[14]));
				data.setDif(Double.parseDouble(dk[15]));
				data.setDea(Double.parseDouble(dk[16]));
				data.setMacd(Double.parseDouble(dk[17]));
				data.setKValue(Double.parseDouble(dk[18]));
				data.setDValue(Double.parseDouble(dk[19]));
				data.setJValue(Double.parseDouble(dk[20]));
				dataList.add(data);
				// 取前60条作为程序交易原始数据
				if (dataList.size() - 1 < WINDOW_SIZE) {
					// size - 1 < 60 holds for sizes 1 to 60, so exactly the first 60 parsed rows
					// enter the chart; the rest wait in dataList for nextDay.
					chart.addEntry(data);
				}
			}
			chart.setDataList(dataList);
		}
	}

	private int startIdx;
	private double startPrice;

	/** 装载爬取的json数据 */
	private void loadJsonData() {
		if (stockData != null) {
			try {
				String klineData = stockData.getDayList();
				JSONObject jsonObject = new JSONObject(klineData);
				// 获取数据信息
				chart.clearEntries();
				chart.setStockName(jsonObject.getString("stockName"));
				chart.setStockCode(jsonObject.getString("stockCode"));
				if (jsonObject.has("typicalName")) {
					chart.setTypicalName(jsonObject.getString("typicalName"));
					chart.setTypicalCategory(jsonObject.getString("typicalCategory"));
				}
				// 变换数据格式
				List<StockData> dataList = new ArrayList<StockData>();
				JSONArray klineDataArray = jsonObject.getJSONArray("klinedata");
				// 提取交易数据
				JSONArray dk;
				int length = klineDataArray.length();
				// Unlike the CSV loader, this reads every record from the offset to the end, does
				// not store the offset in startIdx and leaves startPrice untouched; nextDay still
				// needs at least 120 rows.
				for (int i = randomStartOffset(); i < length; i++) {
					dk = klineDataArray.getJSONArray(i);
					// 封装交易数据
					StockData data = new StockData();
					data.setDate(dk.getString(0));
					data.setOpen(dk.getDouble(1));
					data.setHigh(dk.getDouble(2));
					data.setLow(dk.getDouble(3));
					data.setClose(dk.getDouble(4));
					data.setMa5(dk.getDouble(5));
					data.setMa10(dk.getDouble(6));
					data.setMa20(dk.getDouble(7));
					data.setVolume(dk.getInt(8));
					data.setVolumeMa5(dk.getInt(9));
					data.setVolumeMa10(dk.getInt(10));
					data.setVolumeMa20(dk.getInt(11));
					data.setPrevClose(dk.getDouble(12));
					data.setMa30(dk.getDouble(13));
					data.setMa60(dk.getDouble(14));
					data.setDif(dk.getDouble(15));
					data.setDea(dk.getDouble(16));
					data.setMacd(dk.getDouble(17));
					data.setKValue(dk.getDouble(18));
					data.setDValue(dk.getDouble(19));
					data.setJValue(dk.getDouble(20));
					dataList.add(data);
					// 取前60条作为程序交易原始数据
					if (dataList.size() - 1 < WINDOW_SIZE) {
						chart.addEntry(data);
					}
				}
				chart.setDataList(dataList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private int randomStartOffset() {
		int offset = 0;
		// Only PLAYER sessions outside EXER are shifted. CT always starts 30 records in; other
		// actions pick 0, 30 or 60 with equal chance, because Math.random() * 3 truncates to 0, 1
		// or 2.
		if (role == PlayerRole.PLAYER && action != ActionType.EXER) {
			if (action == ActionType.CT) {
				offset = 30;
			} else {
				int[] offsetArray = { 0, 30, 60 };
				int randomIndex = (int) (Math.random() * 3);// 生成随机数
				offset = offsetArray[randomIndex];
			}
		}
		return offset;
	}

	/**
	 * 获取StockGame实例
	 * 
	 * @return StockGame实例
	 */
	public static StockGame getInstance(Context context, ActionType actionFlag, PlayerRole flag) {
		// Later calls return the existing instance and ignore their arguments, including a
		// different action or role.
		if (instance == null) {
			instance = new StockGame(context, actionFlag, flag);
		}
		return instance;
	}

	/**
	 * 保留两位小数（四舍五入）
	 */
	public static double roundTo2(double value) {
		return Math.round(value * 100.0) / 100.0;
	}

	/**
	 * 保留一位小数（四舍五入）
	 */
	private static double roundTo1(double value) {
		return Math.round(value * 10.0) / 10.0;
	}

	/** 根据第60天与当前天的价格计算同期收益率 **/
	public final void updateReturnRate() {
		if (currentDay > DISPLAY_SIZE) {
			// Compares previous closes, not closes: with a prevClose of 10.00 on row 60 and 10.55
			// today, the rate is (1.055 - 1) * 100 = 5.5. Past day 120, row 120 is used.
			returnRate = roundTo1((((StockData) chart.getDataList().get(DISPLAY_SIZE - 1)).getPrevClose()
					/ ((StockData) chart.getDataList().get(WINDOW_SIZE - 1)).getPrevClose() - 1) * 100);
		} else {
			returnRate = roundTo1((((StockData) chart.getDataList().get(currentDay - 1)).getPrevClose()
					/ ((StockData) chart.getDataList().get(WINDOW_SIZE - 1)).getPrevClose() - 1) * 100);
		}
	}

	/** 判断当前收益率是否超过同期收益率 **/
	public final boolean isTargetReached() {
		// SPACE, REVISE and EXER compare the rounded percent of profit + saleIncome against returnRate; other
		// actions use profitRate.
		if (action == ActionType.SPACE || action == ActionType.REVISE || action == ActionType.EXER) {
			return getAssetRatio() > returnRate;
		} else {
			return profitRate > returnRate;
		}
	}

	/** 获得交易数据的日期范围 **/
	public final String getDateRange() {
		SimpleDateFormat formatter = new SimpleDateFormat("yy/MM/dd");
		// Dates must be whole seconds since the epoch. Appending "000" turns them into the
		// milliseconds that Date expects, and any other text makes Long.parseLong throw.
		String begin = ((StockData) chart.getDataList().get(0)).getDate() + "000";
		String end = ((StockData) chart.getDataList().get(chart.getDataList().size() - 1)).getDate() + "000";
		return formatter.format(new Date(Long.parseLong(begin))) + "-"
				+ formatter.format(new Date(Long.parseLong(end)));

	}

	/** 判断是否还有交易数据 **/
	public final boolean hasMoreData() {
		// Play continues while days remain and day 120 has not been passed. After that only SSALE
		// continues, and only while shortCash is 0 or less.
		if (remainingDays >= 0) {
			if (currentDay <= DISPLAY_SIZE) {
				return true;
			}
			if (action == ActionType.SSALE) {
				return shortCash <= 0;
			}
		}
		return false;
	}

	/** 游戏初始化 **/
	public final void reset() {
		// Restarts at day 60 on the same loaded record; the chart, dataList, startPrice and the
		// operator record are not touched.
		currentDay = WINDOW_SIZE;
		totalAsset = initAssets;
		profit = 0;
		positionShares = 0;
		tradeCount = 0;
		availableCash = initAssets;
		returnRate = 0;
		operTimes = 0;
		profitRate = 0;
		// hasMoreData allows play until this drops below zero, which takes 121 calls to
		// decrementRemaining.
		remainingDays = 120;
		shortClosedProfit = 0;
		dDRYK = 0;
		iQYs = 0;
		totalProfitRate = 0;
		operData = new StringBuffer();
		operFlag = "0";
		shortCash = initAssets;
		shortShares = 0;
		saleIncome = 0;
		marketValue = 0;
		shortOpenPrice = -1;
	}

	public final int getYearId() {
		return yearId;
	}

	public final int getPackageId() {
		return packageId;
	}

	/** 获得总盈亏 **/
	public final double getTotalAsset() {
		// Returns the combined profit of both sides, not the totalAsset field: profit 1234.56 and
		// saleIncome -200.04 give 1034.52, returned as 1034.5.
		double total = profit + saleIncome;
		return roundTo1(total);
	}

	/** 获得收益率 **/
	public final double getAssetRatio() {
		// Percent of the starting capital: 1034.5 * 100 / 100000 = 1.0345, which rounds to 1.0.
		return roundTo1(getTotalAsset() * 100 / (initAssets));
	}

	public final int getSuggestedShares() {
		int suggestedShares = 0;
		if ("1".equals(operFlag)) {
			// Code 1 adds the total shares times the rise since startPrice, and code 3 adds the
			// total shares times the fall. Example: code 3, combined profit 500, 100 shares,
			// startPrice 12 and price 10 give 500 + 100 * 2 = 700. The cast drops any fraction,
			// and other codes give 0.
			suggestedShares = (int) (getTotalAsset() + getTotalShares() * (getCurrentPrice() - startPrice));
		} else if ("3".equals(operFlag)) {
			suggestedShares = (int) (getTotalAsset() + getTotalShares() * (startPrice - getCurrentPrice()));
		}
		return suggestedShares;
	}

	/** 设置卖空可用资金 */
	public final void setCash(double shortCash) {
		this.shortCash = shortCash;
	}

	public final void setShares(int shortShares) {
		this.shortShares = shortShares;
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	/** 设置历史操作记录 **/
	public final void setHistory(String history) {
		this.operData = new StringBuffer(history);
		// Each stored character is one past day's code, so the history "0341" puts currentDay at
		// 64.
		currentDay = WINDOW_SIZE + history.length();
	}

	public final void addEntry(StockData data, boolean isOperSucc) {
		chart.addEntry(data);
		if (isOperSucc) {
			tradeCount++;
			// On a successful trade the oldest visible row is dropped, which keeps the window
			// length; the chart's extremes still include the dropped row.
			chart.getEntries().remove(0);
		}
	}

	/** 天+1的计算 **/
	public final void nextDay(boolean isOperSucc) {
		// Work happens only up to day 120. Beyond it, roles other than OPERATOR just keep counting
		// currentDay, while OPERATOR stays put and still reports.
		if (DISPLAY_SIZE >= currentDay) {
			// OBSERVER sessions keep no history of their own; other roles record today's code and
			// clear the operator record for the new line.
			if (role != PlayerRole.OBSERVER) {
				curStrategyCode = new StringBuffer();
				operData.append(operFlag);
				operFlag = "0";
			}
			currentDay++;
			// 总资产=持股数量*当天价格+余额
			double positionValue = positionShares * getCurrentPrice();
			// Example: 1000 shares at 105.3 plus 200 cash give a totalAsset of 105500, a profit of
			// 5500 and, outside SSALE, a profitRate of 5.5.
			double assets = positionValue + availableCash;
			totalAsset = roundTo1(assets);
			profit = roundTo1(totalAsset - initAssets);
			updateReturnRate();
			if (shortOpenPrice != -1) {
				// The open short is marked to today's close: opened at 10, now at 9.5, with 10000
				// shares and no closed profit, this gives 5000.
				saleIncome = roundTo1(shortClosedProfit + (shortOpenPrice - getCurrentPrice()) * shortShares);
				ServiceUtils.logDebug("sSaleIncome=" + saleIncome);
			}
			// 计算收益率
			if (action == ActionType.SSALE) {
				profitRate = roundTo1(saleIncome * 100 / initAssets);
			} else {
				profitRate = roundTo1(profit * 100 / initAssets);
			}
			// 总收益率
			double totalProfit = saleIncome + profit;
			double totalProfitPercent = totalProfit * 100;
			totalProfitRate = roundTo1(totalProfitPercent / initAssets);
			// 判断currentDay是否未超过天数
			if (currentDay <= DISPLAY_SIZE) {
				// After the increment, currentDay - 1 is the index of the first hidden row, so day
				// 60 becoming 61 reveals row index 60.
				chart.addEntry((StockData) chart.getDataList().get(currentDay - 1));
				if (isOperSucc) {
					tradeCount++;
					chart.getEntries().remove(0);
				}
			}
		} else if (role != PlayerRole.OPERATOR) {
			currentDay++;
		}
		// OPERATOR sessions write the day's state comma-separated in this fixed order with
		// returnRate last. Past day 120 the buffer is not cleared first, so each further call
		// appends another record to it.
		if (role == PlayerRole.OPERATOR) {
			// 操作区，记录每一天的持仓数据
			curStrategyCode.append(totalAsset + ",")
					.append(profit + ",")
					.append(positionShares + ",")
					.append(availableCash + ",")
					.append(shortCash + ",")
					.append(saleIncome + ",")
					.append(shortShares + ",")
					.append(marketValue + ",")
					.append(operData.toString() + ",")
					.append(returnRate);
			// Message code 10 is sent on every call in this role, even past the last day.
			Message msg = handler.obtainMessage();
			msg.what = 10;
			handler.sendMessage(msg);
		}
	}

	public final double getTotalProfitRate() {
		return totalProfitRate;
	}

	public final void setSaleIncome(double saleIncome) {
		this.saleIncome = saleIncome;
	}

	public final void setPositionShares(int positionShares) {
		this.positionShares = positionShares;
	}

	/** 获得总股数 **/
	public final int getTotalShares() {
		int totalShares = positionShares + shortShares;
		return totalShares;
	}

	public final void setMarketValue(double marketValue) {
		this.marketValue = marketValue;
	}

	public final StringBuffer getOperationLog() {
		return curStrategyCode;
	}

	public final void setTotalAsset(double totalAsset) {
		this.totalAsset = totalAsset;
	}

	public final StringBuffer getHistory() {
		return operData;
	}

	public final void setProfit(double profit) {
		this.profit = profit;
	}

	public final ActionType getTradeType() {
		return action;
	}

	/** 设置可用资金 **/
	public final void setAvailableCash(double availableCash) {
		this.availableCash = availableCash;
	}

	public final PlayerRole getRole() {
		return role;
	}

	public final void setReturnRate(double returnRate) {
		this.returnRate = returnRate;
	}

	/** 剩余天数减一 **/
	public final void decrementRemaining() {
		remainingDays--;
	}

	public final int getRemainingDays() {
		return remainingDays;
	}

	public final double getCash() {
		return shortCash;
	}

	public final List getEntries() {
		return chart.getEntries();
	}

	public final KlineData getStockData() {
		return stockData;
	}

	public final double getProfitRate() {
		return profitRate;
	}

	public final int getWindowSize() {
		return WINDOW_SIZE;
	}

	public final int getDisplayLimit() {
		return DISPLAY_SIZE;
	}

	/**
	 * Never returns more than 120, even though currentDay can go beyond that.
	 */
	public final int getCurrentDay() {
		if (currentDay > DISPLAY_SIZE) {
			return DISPLAY_SIZE;
		} else {
			return currentDay;
		}
	}

	public final StockChart getChart() {
		return chart;
	}

	public final double getReturnRate() {
		return returnRate;
	}

	public final String getOperationCode() {
		return operFlag;
	}

	public final double getStartPrice() {
		return startPrice;
	}

	public final int getStartIndex() {
		return startIdx;
	}

	/** 获得当天价格 **/
	public final double getCurrentPrice() {
		double closePrice = 0;
		if (currentDay > DISPLAY_SIZE) {
			closePrice = ((StockData) chart.getDataList().get(DISPLAY_SIZE - 1)).getClose();
		} else {
			closePrice = ((StockData) chart.getDataList().get(currentDay - 1)).getClose();
		}
		return closePrice;
	}

	private StringBuffer curStrategyCode;

	/** 全仓买入 **/
	public final void buyAll() {
		operTimes++;
		operFlag = "3";
		double price = getCurrentPrice();
		if (price != 0.00) {
			// 可买股数
			double affordableShares = availableCash / price;
			// 总持仓量
			positionShares = (int) affordableShares;
			// 持仓市值
			double amount = price * positionShares;
			// The leftover is taken from totalAsset, the total assets, not from availableCash.
			amount = totalAsset - amount;
			// Example: cash and totalAsset both at 100000 and a price of 33 buy 3030 shares for
			// 99990, leaving 10.
			availableCash = roundTo1(amount);
		}
	}

	/** 卖出全部 **/
	public final void sellAll() {
		operTimes++;
		operFlag = "4";
		double price = getCurrentPrice();
		// The held shares are converted at today's close and added to cash; for example, 3030
		// shares at 35 plus 10 cash give 106060.
		double positionValue = price * positionShares;
		positionValue += availableCash;
		availableCash = roundTo1(positionValue);
		positionShares = 0;
	}

	/** 卖空开仓 **/
	public final void buyShares() {
		operTimes++;
		operFlag = "1";
		// shortOpenPrice is set even when the price is zero, which opens a short that sellShares can never
		// close.
		shortOpenPrice = getCurrentPrice();
		if (shortOpenPrice != 0.00) {
			// 最大持仓数
			double maxShares = shortCash / shortOpenPrice;
			// The short is sized from shortCash: 100000 at a price of 33 opens 3030 shares, leaves
			// 10 and records 99990 as marketValue.
			shortShares = (int) maxShares;

			// 可用剩余资金
			double leftover = shortCash - shortShares * shortOpenPrice;
			shortCash = roundTo1(leftover);

			double value = shortShares * shortOpenPrice;
			marketValue = roundTo1(value);
		}
	}

	/** 卖空平仓 **/
	public final void sellShares() {
		operTimes++;
		operFlag = "2";
		double price = getCurrentPrice();
		if (price != 0.00) {
			// A short opened at 33 and closed at 30 with 3030 shares adds 9090 to the running
			// closed profit, so shortCash becomes 109090. With no short open the share count is 0
			// and nothing is added.
			shortClosedProfit = roundTo1((shortOpenPrice - price) * shortShares + shortClosedProfit);
			saleIncome = shortClosedProfit;
			shortCash = roundTo1(initAssets + saleIncome);
			if (action == ActionType.SSALE) {
				profitRate = roundTo1(saleIncome * 100 / initAssets);
			}
			marketValue = 0;
			shortShares = 0;
			shortOpenPrice = -1;
		}
	}
}
