/*
 * Serializable fund record read by RecordAdapter: time, amount and bank name as strings, plus an
 * int status.
 */
package com.teltenor.model;

import java.io.Serializable;

/**
 * 资金交易记录
 */
public final class Transaction implements Serializable {

    /**
     * The time is formatted as a date by RecordAdapter.
     */
    private String time;

    /**
     * RecordAdapter shows the amount verbatim, with no parsing or formatting.
     */
    private String amount;

    private String bankName;

    /** 0:待审核 其他:成功 */
    private int    status;

    public int getStatus() {
        return status;
    }

    /**
     * RecordAdapter treats only 0 as pending; any other value, including a negative one, shows as
     * success.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }

}
