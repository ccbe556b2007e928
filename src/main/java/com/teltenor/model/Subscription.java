package com.teltenor.model;

import java.io.Serializable;

/**
 * A trader of the subscription list: code is the user id, rank selects the medal icon, and profit
 * holds a return fraction.
 */
public final class Subscription implements Serializable {

    private String code;

    private String name;

    /**
     * "1", "2" and "3" select an icon, "0" shows "--", and any other value is shown as text.
     */
    private String rank;

    private String profit;

    /**
     * In the history list, 1 means already subscribed and 0 means not subscribed.
     */
    private int    status;

    public String getCode() {
        return code;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public int getStatus() {
        return status;
    }
}
