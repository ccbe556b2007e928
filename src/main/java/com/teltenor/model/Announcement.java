package com.teltenor.model;

import java.io.Serializable;
import java.util.List;

/**
 * A trader's account: money, assets, gains, rank and a raw list of holdings. Every field may be
 * null until it is set.
 */
public final class Announcement implements Serializable {

    private String nickname;

    private String totalMoney;

    private String availableMoney;

    private String totalAssets;

    private String gain;

    private String dayGain;

    /**
     * WinMoney has a setter but no getter.
     */
    private String winMoney;

    private String profitRate;

    private String rank;

    /**
     * An untyped list, so callers must cast its elements themselves.
     */
    private List   holdings;

    /**
     * @return the nickname
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * @param holdings
     *            the holdings to set
     */
    public void setHoldings(List holdings) {
        this.holdings = holdings;
    }

    /**
     * @param nickname
     *            the nickname to set
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * @param totalMoney
     *            the totalMoney to set
     */
    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * @return the totalMoney
     */
    public String getTotalMoney() {
        return totalMoney;
    }

    /**
     * @param availableMoney
     *            the availableMoney to set
     */
    public void setAvailableMoney(String availableMoney) {
        this.availableMoney = availableMoney;
    }

    /**
     * @return the availableMoney
     */
    public String getAvailableMoney() {
        return availableMoney;
    }

    /**
     * @param totalAssets
     *            the totalAssets to set
     */
    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    /**
     * @return the totalAssets
     */
    public String getTotalAssets() {
        return totalAssets;
    }

    /**
     * @param gain
     *            the gain to set
     */
    public void setGain(String gain) {
        this.gain = gain;
    }

    /**
     * @return the gain
     */
    public String getGain() {
        return gain;
    }

    /**
     * @param dayGain
     *            the dayGain to set
     */
    public String getDayGain() {
        return dayGain;
    }

    public void setDayGain(String dayGain) {
        this.dayGain = dayGain;
    }

    /**
     * @return the profitRate
     */
    public String getProfitRate() {
        return profitRate;
    }

    /**
     * @param profitRate
     *            the profitRate to set
     */
    public void setProfitRate(String profitRate) {
        this.profitRate = profitRate;
    }

    /**
     * @return the rank
     */
    public String getRank() {
        return rank;
    }

    /**
     * @param rank
     *            the rank to set
     */
    public void setRank(String rank) {
        this.rank = rank;
    }

    /**
     * @return the holdings
     */
    public List getHoldings() {
        return holdings;
    }

    /**
     * @param winMoney
     *            the winMoney to set
     */
    public void setWinMoney(String winMoney) {
        this.winMoney = winMoney;
    }
}
