package com.teltenor.model;

import java.io.Serializable;

/**
 * 股票信息 实体对象
 */
public final class StockInfo implements Serializable {

    /**
     * RankAdapter reads this as a change fraction, where "-2" means unavailable. It must otherwise
     * be numeric.
     */
    private String low;

    /** 收盘价 */
    private String close;

    /** 股票代码 */
    private String symbol;

    /** 股票名 */
    private String name;

    /** 所属行业 */
    private String industry;

    /**
     * RankAdapter shows this as a price, so it must parse as a double.
     */
    private String open;

    /**
     * RankAdapter shows this in the volume column through CommonUtils.parseInt.
     */
    private String high;

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }
}
