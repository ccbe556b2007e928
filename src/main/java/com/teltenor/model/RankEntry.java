package com.teltenor.model;

import java.io.Serializable;

/**
 * 交易排行
 */
public final class RankEntry implements Serializable {
    
    /** 排名 */
    private int    rank;
    
    /** 昵称 */
    private String nickname;
    
    /** 等级 */
    private int    level;
    
    /** 分数 */
    private int    score;
    
    /** 天数 */
    private int    days;
    
    /** 金额 */
    private int    amount;
    
    /**
     * Free-form remark; may be null.
     */
    private String remark;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScore() {
        return score;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getLevel() {
        return level;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getAmount() {
        return amount;
    }

    public int getDays() {
        return days;
    }

}
