/*
 * Serializable stock row used by RankAdapter; every value, including prices and rates, is a string
 * that readers parse themselves.
 */
package com.teltenor.model;

import java.io.Serializable;

/**
 * 股票信息 实体对象
 */
public final class StockInfo implements Serializable {

    /**
     * A fraction held as a string. RankAdapter parses it with Double.valueOf and treats "-2" as no
     * data, so a null or non-numeric value makes that parse throw.
     */
    private String profitRate;

    /** 买入价格 */
    private String buyPrice;

    /** 股票名 */
    private String stockName;

    /** 股票代码 */
    private String stockCode;

    /** 股票数量 */
    private String count;

    private String price;

    /**
     * RankAdapter shows gain in the volume column through CommonUtils.parseInt.
     */
    private String gain;

    public String getProfitRate() {
        return profitRate;
    }

    public void setProfitRate(String profitRate) {
        this.profitRate = profitRate;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGain() {
        return gain;
    }

    public void setGain(String gain) {
        this.gain = gain;
    }
}
