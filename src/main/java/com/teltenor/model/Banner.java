package com.teltenor.model;

import java.io.Serializable;

/**
 * 提现账户: 余额、盈利率和绑定的银行卡
 */
public final class Banner implements Serializable {

    private int    state;

    private String money;

    private String profitRate;

    /**
     * Bank name and card number stored as given, with no format check.
     */
    private String bankName;

    private String cardNumber;

    /**
     * The meaning of each value is decided by callers.
     */
    public int getState() {
        return state;
    }

    /**
     * @param money
     *            the money to set
     */
    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * @param state
     *            the state to set
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * @return the money
     */
    public String getMoney() {
        return money;
    }

    /**
     * @param profitRate
     *            the profitRate to set
     */
    public void setProfitRate(String profitRate) {
        this.profitRate = profitRate;
    }

    /**
     * @return the profitRate
     */
    public String getProfitRate() {
        return profitRate;
    }

    /**
     * @param bankName
     *            the bankName to set
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * @return the bankName
     */
    public String getBankName() {
        return bankName;
    }

    /**
     * @param cardNumber
     *            the cardNumber to set
     */
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * @return the cardNumber
     */
    public String getCardNumber() {
        return cardNumber;
    }
}
