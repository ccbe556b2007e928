package com.solvotro.base;

import java.io.Serializable;

/**
 * A serializable order entry. The string fields stay null and count stays 0 until set.
 */
public final class OrderInfo implements Serializable
{

    private String orderId;

    private String createTime;

    private String payTime;

    private String deliveryTime;

    private String status;

    private String remark;

    private String receiver;

    private int count;

    /**
     * orderId的getter方法
     * 
     * @return 返回 orderId的值
     */
    public String getOrderId()
    {
        return orderId;
    }

    public OrderInfo()
    {

    }

    /**
     * orderId的setter方法
     * 
     * @param 将
     *            the orderId的值设置为 orderId
     */
    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public int getCount()
    {
        return this.count;
    }

    /**
     * remark的setter方法
     * 
     * @param 将
     *            the remark的值设置为 remark
     */
    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    /**
     * remark的getter方法
     * 
     * @return 返回 remark的值
     */
    public String getRemark()
    {
        return remark;
    }

    /**
     * status的setter方法
     * 
     * @param 将
     *            the status的值设置为 status
     */
    public void setStatus(String status)
    {
        this.status = status;
    }

    /**
     * status的getter方法
     * 
     * @return 返回 status的值
     */
    public String getStatus()
    {
        return status;
    }

    /**
     * createTime的setter方法
     * 
     * @param 将
     *            the createTime的值设置为 createTime
     */
    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    /**
     * createTime的getter方法
     * 
     * @return 返回 createTime的值
     */
    public String getCreateTime()
    {
        return createTime;
    }

    /**
     * payTime的setter方法
     * 
     * @param 将
     *            the payTime的值设置为 payTime
     */
    public void setPayTime(String payTime)
    {
        this.payTime = payTime;
    }

    /**
     * payTime的getter方法
     * 
     * @return 返回 payTime的值
     */
    public String getPayTime()
    {
        return payTime;
    }

    /**
     * deliveryTime的setter方法
     * 
     * @param 将
     *            the deliveryTime的值设置为 deliveryTime
     */
    public void setDeliveryTime(String deliveryTime)
    {
        this.deliveryTime = deliveryTime;
    }

    /**
     * deliveryTime的getter方法
     * 
     * @return 返回 deliveryTime的值
     */
    public String getDeliveryTime()
    {
        return deliveryTime;
    }

    /**
     * receiver的setter方法
     * 
     * @param 将
     *            the receiver的值设置为 receiver
     */
    public void setReceiver(String receiver)
    {
        this.receiver = receiver;
    }

    /**
     * receiver的getter方法
     * 
     * @return 返回 receiver的值
     */
    public String getReceiver()
    {
        return receiver;
    }
}
