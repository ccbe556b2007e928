/*
 * Quote for one stock with the trader's available funds. From these it derives the limit-up and
 * limit-down prices, ten percent either side of the previous close, and the largest buy in whole
 * lots of 100.
 */
package com.teltenor.model;

import com.teltenor.util.CommonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 股票交易信息 报价信息
 */
public final class StockQuote implements Serializable {

    /**
     * 可用资金
     */
    private int    funds;

    private double price;

    private String code;

    /**
     * 上一交易日收盘价
     */
    private double lastClose;

    private List   items;

    public int getFunds() {
        return funds;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setFunds(int funds) {
        this.funds = funds;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setItems(List items) {
        this.items = items;
    }

    /**
     * 涨停价
     * 
     * @return
     */
    public double getLimitUp() {
        // 涨停价=上个交易日收盘价*1.1
        double limitUp = lastClose * 1.1;

        // A lastClose of 10.0 gives about 11.0 before CommonUtils.round.
        return CommonUtils.round(limitUp);
    }

    public void setLastClose(double lastClose) {
        this.lastClose = lastClose;
    }

    /**
     * 跌停价
     * 
     * @return
     */
    public double getLimitDown() {
        // 跌停价=上个交易日收盘价*0.9
        double limitDown = lastClose - lastClose * 0.1;

        // A lastClose of 10.0 gives 10.0 - 1.0 = 9.0 before rounding.
        return CommonUtils.round(limitDown);
    }

    /**
     * 最多可买
     * 
     * @return
     */
    public int getMaxBuy() {
        // A zero price returns 0 instead of dividing. With funds 10000 and price 30, the quotient
        // 333.33 truncates to 333 shares, and /100*100 floors that to 300.
        if (0.0 == price) {
            return 0;
        }
        return (int) (funds / price) / 100 * 100;
    }

    public double getPrice() {
        return price;
    }

    public List getItems() {
        return items;
    }

}
