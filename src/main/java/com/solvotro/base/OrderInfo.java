package com.solvotro.base;

import java.io.Serializable;

/**
 * A serializable circle found by a search. The string fields stay null and rankPosition stays 0 until set.
 */
public final class OrderInfo implements Serializable
{

    private String groupId;

    private String dayGold;

    private String weekProfit;

    private String monthBonus;

    private String name;

    private String ownerAvatar;

    private String type;

    private int rankPosition;

    /**
     * groupId的getter方法
     * 
     * @return 返回 groupId的值
     */
    public String getGroupId()
    {
        return groupId;
    }

    public OrderInfo()
    {

    }

    /**
     * groupId的setter方法
     * 
     * @param 将
     *            the groupId的值设置为 groupId
     */
    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public void setRankPosition(int rankPosition)
    {
        this.rankPosition = rankPosition;
    }

    public int getRankPosition()
    {
        return this.rankPosition;
    }

    /**
     * ownerAvatar的setter方法
     * 
     * @param 将
     *            the ownerAvatar的值设置为 ownerAvatar
     */
    public void setOwnerAvatar(String ownerAvatar)
    {
        this.ownerAvatar = ownerAvatar;
    }

    /**
     * ownerAvatar的getter方法
     * 
     * @return 返回 ownerAvatar的值
     */
    public String getOwnerAvatar()
    {
        return ownerAvatar;
    }

    /**
     * name的setter方法
     * 
     * @param 将
     *            the name的值设置为 name
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * name的getter方法
     * 
     * @return 返回 name的值
     */
    public String getName()
    {
        return name;
    }

    /**
     * dayGold的setter方法
     * 
     * @param 将
     *            the dayGold的值设置为 dayGold
     */
    public void setDayGold(String dayGold)
    {
        this.dayGold = dayGold;
    }

    /**
     * dayGold的getter方法
     * 
     * @return 返回 dayGold的值
     */
    public String getDayGold()
    {
        return dayGold;
    }

    /**
     * weekProfit的setter方法
     * 
     * @param 将
     *            the weekProfit的值设置为 weekProfit
     */
    public void setWeekProfit(String weekProfit)
    {
        this.weekProfit = weekProfit;
    }

    /**
     * weekProfit的getter方法
     * 
     * @return 返回 weekProfit的值
     */
    public String getWeekProfit()
    {
        return weekProfit;
    }

    /**
     * monthBonus的setter方法
     * 
     * @param 将
     *            the monthBonus的值设置为 monthBonus
     */
    public void setMonthBonus(String monthBonus)
    {
        this.monthBonus = monthBonus;
    }

    /**
     * monthBonus的getter方法
     * 
     * @return 返回 monthBonus的值
     */
    public String getMonthBonus()
    {
        return monthBonus;
    }

    /**
     * type的setter方法
     * 
     * @param 将
     *            the type的值设置为 type
     */
    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * type的getter方法
     * 
     * @return 返回 type的值
     */
    public String getType()
    {
        return type;
    }
}
