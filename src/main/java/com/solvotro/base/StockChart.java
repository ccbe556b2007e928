/*
 * Collects the StockData rows shown on a chart and keeps running extremes over them for price,
 * volume, the MACD trio and the KDJ trio. addEntry appends a row and widens the extremes;
 * clearEntries empties the rows and zeroes every extreme. The full loaded series sits apart in
 * dataList, which neither of those touches. Zero marks an unset extreme, and the mid getters round
 * the middle of a range to two decimals.
 */
package com.solvotro.base;

import java.util.ArrayList;
import java.util.List;

/** 图表Chart的数据封装类 */
public final class StockChart {
	/** 最高值 */
	private double maxHigh = 0;
	/** 最低值 */
	private double minLow = 0;
	/** 成交量最大值 */
	private double maxVolume = 0;
	/** 成交量最小值 */
	private double minVolume = 0;
	/** MACD-DIF-DEA最大值 */
	private double maxMacd = 0;
	/** MACD-DIF-DEA最小值 */
	private double minMacd = 0;
	/** K-D-J最大值 */
	private double maxKdj = 0;
	/** K-D-J最小值 */
	private double minKdj = 0;
	/**
	 * The whole loaded series, set by setDataList; entries is the visible part built from it, and
	 * StockGame reads later days from here by index.
	 */
	private List dataList;
	/**
	 * Live list returned by getEntries; StockGame removes its index 0 directly, and such a removal
	 * leaves the extremes unchanged.
	 */
	private List entries = new ArrayList();
	private String stockName;
	private String stockCode;
	private String typicalName;
	private String typicalCategory;

	/** 更新K-D-J最大值 */
	private void updateMaxKdj(double kdj) {
		// A stored 0 counts as unset, so the next value replaces it whatever its size: with maxKdj
		// at 0, a value of -5 becomes the maximum, and then 3 replaces it.
		if (maxKdj == 0 || maxKdj < kdj) {
			maxKdj = kdj;
		}
	}

	/** 更新K-D-J最小值 */
	private void updateMinKdj(double kdj) {
		if (minKdj == 0 || minKdj > kdj) {
			minKdj = kdj;
		}
	}

	/** 更新MACD-DIF-DEA最大值 */
	private void updateMaxMacd(double macd) {
		if (maxMacd == 0 || maxMacd < macd) {
			maxMacd = macd;
		}
	}

	/** 更新MACD-DIF-DEA最小值 */
	private void updateMinMacd(double macd) {
		if (minMacd == 0 || minMacd > macd) {
			minMacd = macd;
		}
	}

	/** 清空集合 */
	public final void clearEntries() {
		// The extremes are cleared with the entries, so addEntry rebuilds them from the new data.
		entries = new ArrayList();
		maxHigh = minLow = maxVolume = minVolume = maxMacd = minMacd = maxKdj = minKdj = 0;
	}

	/** 填充数据 */
	public final void addEntry(StockData data) {
		entries.add(data);
		// 更新最大高低价
		double newHigh = data.getHigh();
		// Both tests use minLow == 0 to mean no data yet.
		if (minLow == 0 || maxHigh < newHigh) {
			maxHigh = newHigh;
		}
		double newLow = data.getLow();
		if (minLow == 0 || minLow > newLow) {
			minLow = newLow;
		}
		// 更新成交量最大高低值
		double newVolume = data.getVolume();
		// Volume follows the same zero-as-unset rule on both bounds.
		if (maxVolume == 0 || maxVolume < newVolume) {
			maxVolume = newVolume;
		}
		if (minVolume == 0 || minVolume > newVolume) {
			minVolume = newVolume;
		}
		// 更新MACD-DIF-DEA最大高低值
		updateMaxMacd(data.getMacd());
		// macd, dea and dif are tested against one shared pair of bounds, so maxMacd ends up as
		// the largest value across all three lines.
		updateMaxMacd(data.getDea());
		updateMaxMacd(data.getDif());
		updateMinMacd(data.getMacd());
		updateMinMacd(data.getDea());
		updateMinMacd(data.getDif());
		// 更新K-D-J最大高低值
		updateMaxKdj(data.getKValue());
		updateMaxKdj(data.getDValue());
		updateMaxKdj(data.getJValue());
		updateMinKdj(data.getKValue());
		updateMinKdj(data.getDValue());
		updateMinKdj(data.getJValue());
	}

	public final void setTypicalName(String typicalName) {
		this.typicalName = typicalName;
	}

	public final void setDataList(List dataList) {
		this.dataList = dataList;
	}

	/** 获取K-D-J最大值 */
	public final double getMaxKdj() {
		return maxKdj;
	}

	public final void setTypicalCategory(String typicalCategory) {
		this.typicalCategory = typicalCategory;
	}

	/** 获取K-D-J最小值 */
	public final double getMinKdj() {
		return minKdj;
	}

	public final void setStockName(String stockName) {
		this.stockName = stockName;
	}

	/** 获取MACD-DIF-DEA中间值 */
	public final double getMacdMid() {
		// 四舍五入保留两位小数
		double dtmp = (maxMacd + minMacd) / 2D * 100;
		// Example: maxMacd 1.234 and minMacd -0.5 give 0.367, then 36.7, which rounds to 37 and is
		// returned as 0.37.
		double tmp = Math.round(dtmp);
		return ((tmp) / 100);
	}

	public final void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	/** 获取K-D-J中间值 */
	public final double getKdjMid() {
		// 四舍五入保留两位小数
		double tmpDB = (maxKdj + minKdj) / 2D * 100;
		double tmp = Math.round(tmpDB);
		return ((tmp) / 100);
	}

	/** 获取MACD-DIF-DEA最大值 */
	public final double getMaxMacd() {
		return maxMacd;
	}

	/** 获取MACD-DIF-DEA最小值 */
	public final double getMinMacd() {
		return minMacd;
	}

	/** 获取集合 */
	public final List getEntries() {
		return entries;
	}

	/** 获取趋势最小值 */
	public final double getMinVolume() {
		return minVolume;
	}

	public final String getTypicalName() {
		return typicalName;
	}

	public final String getTypicalCategory() {
		return typicalCategory;
	}

	public final String getStockName() {
		return stockName;
	}

	/** 获取最高值 */
	public final double getMaxHigh() {
		return maxHigh;
	}

	/** 获取最低值 */
	public final double getMinLow() {
		return minLow;
	}

	public final String getStockCode() {
		return stockCode;
	}

	/** 获取趋势最大值 */
	public final double getMaxVolume() {
		return maxVolume;
	}

	public final List getDataList() {
		return dataList;
	}
}
