/*
 * Plain serializable value object for an order. Each field is private with a matching getter and
 * setter, and no method checks or converts what it stores, so numeric fields stay 0 until they are
 * set.
 */
package com.teltenor.model;

import java.io.Serializable;

/**
 * 委托 实体对象
 */
public final class ContestDetail implements Serializable {

    /** 股票代码 */
    private String code;

    /** 股票名称 */
    private String name;

    /** 委托编号 */
    private int    id;

    /** 数量 */
    private int    count;

    /** 买卖类型 */
    private int    type;

    /** 价格 */
    private double rate;

    /** 委托时间 */
    private long   time;

    /** 委托价格 */
    private double price;

    public int getId() {
        return id;
    }

    /**
     * Stored as given; rate and price are separate fields, and nothing here ties one to the other.
     */
    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Time is a raw long, and this class fixes no unit for it.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Type is an int code with no range check; callers decide what each value means.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    /**
     * @param count
     *            the count to set
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the rate
     */
    public double getRate() {
        return rate;
    }

    /**
     * @return the time
     */
    public long getTime() {
        return time;
    }

    /**
     * @return the price
     */
    public double getPrice() {
        return price;
    }
}
