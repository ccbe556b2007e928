package com.teltenor.model;

import java.io.Serializable;

/**
 * 赛事介绍 实体对象
 */
public final class ContestDetail implements Serializable {

    private String title;

    /** 服务说明 */
    private String rule;

    /** 赛事状态 */
    private int    status;

    /** 参与人数 */
    private int    subscribedCount;

    /** 参与人数上限 */
    private int    maxCount;

    /** 费用 */
    private double rate;

    /** 最终期限 */
    private long   deadline;

    /** 参赛费用 */
    private double price;

    public int getStatus() {
        return status;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public int getSubscribedCount() {
        return subscribedCount;
    }

    /**
     * @param subscribedCount
     *            the subscribedCount to set
     */
    public void setSubscribedCount(int subscribedCount) {
        this.subscribedCount = subscribedCount;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the rule
     */
    public String getRule() {
        return rule;
    }

    /**
     * @return the rate
     */
    public double getRate() {
        return rate;
    }

    /**
     * @return the deadline
     */
    public long getDeadline() {
        return deadline;
    }

    /**
     * @return the price
     */
    public double getPrice() {
        return price;
    }
}
