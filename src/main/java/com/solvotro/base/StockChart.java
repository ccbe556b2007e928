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
	/** J-D-K最大值 */
	private double maxPrice = 0;
	/** J-D-K最小值 */
	private double minPrice = 0;
	/** MACD-DIF-DEA最大值 */
	private double maxMa = 0;
	/** MACD-DIF-DEA小值 */
	private double minMa = 0;
	private List dataList;
	private List entries = new ArrayList();
	private String stockName;
	private String stockCode;
	private String typicalName;
	private String typicalCategory;

	/** 更新MACD-DIF-DEA最大值 */
	private void updateMaxMa(double dMAs) {
		if (maxMa == 0 || maxMa < dMAs) {
			maxMa = dMAs;
		}
	}

	/** 更新MACD-DIF-DEA最小值 */
	private void updateMinMa(double dMAs) {
		if (minMa == 0 || minMa > dMAs) {
			minMa = dMAs;
		}
	}

	/** 更新J-D-K最大值 */
	private void updateMaxPrice(double dPs) {
		if (maxPrice == 0 || maxPrice < dPs) {
			maxPrice = dPs;
		}
	}

	/** 更新J-D-K最小值 */
	private void updateMinPrice(double dPs) {
		if (minPrice == 0 || minPrice > dPs) {
			minPrice = dPs;
		}
	}

	/** 清空集合 */
	public final void clearEntries() {
		// The extremes are cleared with the entries, so addEntry rebuilds them from the new data.
		entries = new ArrayList();
		maxHigh = minLow = maxVolume = minVolume = maxPrice = minPrice = maxMa = minMa = 0;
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
		if (maxVolume == 0 || maxVolume < newVolume) {
			maxVolume = newVolume;
		}
		if (minVolume == 0 || minVolume > newVolume) {
			minVolume = newVolume;
		}
		// 更新J-D-K最大高低值
		updateMaxPrice(data.getJValue());
		updateMaxPrice(data.getDValue());
		updateMaxPrice(data.getKValue());
		updateMinPrice(data.getJValue());
		updateMinPrice(data.getDValue());
		updateMinPrice(data.getKValue());
		// 更新DIF-DEA-MACD最大高低值
		updateMaxMa(data.getMacd());
		updateMaxMa(data.getDif());
		updateMaxMa(data.getDea());
		updateMinMa(data.getMacd());
		updateMinMa(data.getDif());
		updateMinMa(data.getDea());
	}

	public final void setTypicalName(String typicalName) {
		this.typicalName = typicalName;
	}

	public final void setDataList(List dataList) {
		this.dataList = dataList;
	}

	/** 获取DIF-DEA-MACD最大值 */
	public final double getMaxMa() {
		return maxMa;
	}

	public final void setTypicalCategory(String typicalCategory) {
		this.typicalCategory = typicalCategory;
	}

	/** 获取DIF-DEA-MACD最小值 */
	public final double getMinMa() {
		return minMa;
	}

	public final void setStockName(String stockName) {
		this.stockName = stockName;
	}

	/** 获取J-D-K中间值 */
	public final double getPriceMid() {
		// 四舍五入保留两位小数
		double dtmp = (maxPrice + minPrice) / 2D * 100;
		double tmp = Math.round(dtmp);
		return ((tmp) / 100);
	}

	public final void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	/** 获取MACD-DIF-DEA中间值 */
	public final double getMaMid() {
		// 四舍五入保留两位小数
		double tmpDB = (maxMa + minMa) / 2D * 100;
		double tmp = Math.round(tmpDB);
		return ((tmp) / 100);
	}

	/** 获取J-D-K最大值 */
	public final double getMaxPrice() {
		return maxPrice;
	}

	/** 获取J-D-K最小值 */
	public final double getMinPrice() {
		return minPrice;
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
