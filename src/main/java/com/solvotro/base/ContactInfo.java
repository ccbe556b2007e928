package com.solvotro.base;

import java.io.Serializable;

/**
 * A serializable contact entry. Every field stays null until its setter is called.
 */
public final class ContactInfo implements Serializable
{
    private String name;
    
    private String phone;
    
    private String email;
    
    private String address;
    
    private String remark;
    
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
     * the name的setter方法
     * 
     * @param 将
     *            the name的值设置为 name
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * phone的getter方法
     * 
     * @return 返回 phone的值
     */
    public String getPhone()
    {
        return phone;
    }
    
    /**
     * the phone的setter方法
     * 
     * @param 将
     *            the phone的值设置为 phone
     */
    public void setPhone(String phone)
    {
        this.phone = phone;
    }
    
    /**
     * email的getter方法
     * 
     * @return 返回 email的值
     */
    public String getEmail()
    {
        return email;
    }
    
    /**
     * the email的setter方法
     * 
     * @param 将
     *            the email的值设置为 email
     */
    public void setEmail(String email)
    {
        this.email = email;
    }
    
    /**
     * address的getter方法
     * 
     * @return 返回 address的值
     */
    public String getAddress()
    {
        return address;
    }
    
    /**
     * the address的setter方法
     * 
     * @param 将
     *            the address的值设置为 address
     */
    public void setAddress(String address)
    {
        this.address = address;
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
     * the remark的setter方法
     * 
     * @param 将
     *            the remark的值设置为 remark
     */
    public void setRemark(String remark)
    {
        this.remark = remark;
    }
    
}
