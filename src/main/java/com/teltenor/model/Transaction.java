package com.teltenor.model;

import java.io.Serializable;

/**
 * 资金交易记录
 */
public final class Transaction implements Serializable {

    /**
     * The title is formatted as a date by RecordAdapter.
     */
    private String title;

    private String amount;

    private String note;

    /** 0:待审核 其他:成功 */
    private int    status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

}
