/*
 * Serializable holder for one K-line record: ids, type, stock name and code, a day list string, a
 * status, a flag and a package id. KlinesDataThread builds one per server item and hands it to
 * DataAccess.insertKdata, so these fields are what gets stored.
 */
package com.solvotro.d.kline;

import java.io.Serializable;

public final class KlineData implements Serializable {

	private int klineId;

	private int klineType;

	private String stockName;

	/**
	 * Filled by KlinesDataThread as stockID + "_" + marketName, e.g. "600000" and "SH" give
	 * "600000_SH".
	 */
	private String stockCode;

	/**
	 * Kept as the raw string from the server; nothing in this class splits or checks it.
	 */
	private String dayList;

	/**
	 * KlinesDataThread sets this to 0 on every record before storing it.
	 */
	private int status;

	/**
	 * Only a getter exists; no method in this class assigns it.
	 */
	private int flag;

	private int packageId;

	public final int getPackageId() {
		return this.packageId;
	}

	public final void setPackageId(int pid) {
		this.packageId = pid;
	}

	public final void setDayList(String dayList) {
		this.dayList = dayList;
	}

	public final int getStatus() {
		return this.status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public final String getDayList() {
		return this.dayList;
	}

	public final void setKlineType(int klineType) {
		this.klineType = klineType;
	}

	public final void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public final int getKlineType() {
		return this.klineType;
	}

	public final void setKlineId(int klineId) {
		this.klineId = klineId;
	}

	public final int getKlineId() {
		return this.klineId;
	}

	public final String getStockCode() {
		return this.stockCode;
	}

	public final String getStockName() {
		return this.stockName;
	}

	public final int getFlag() {
		return this.flag;
	}

}
