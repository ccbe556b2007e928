/*
 * Serializable trade record with a creation time and an int status, plus code, name, count and
 * price held as strings; the accessors store and return values unchanged.
 */
package com.teltenor.model;

import java.io.Serializable;

/**
 * 交易 实体对象
 */
public final class Trade implements Serializable {

    /** 创建时间 */
    private long   createTime;

    /** 状态 */
    private int    status;

    /** 代码 */
    private String code;

    /** 名称 */
    private String name;

    /**
     * Count and price are free-form and may be null.
     */
    private String count;

    /**
     * Price is a string like count, so any numeric parsing is left to readers.
     */
    private String price;

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Status is an int code with no range check; callers decide its meaning.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public String getPrice() {
        return price;
    }
}
