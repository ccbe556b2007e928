package com.solvotro.base;

import java.io.Serializable;

/**
 * A serializable recommended app. Every field stays null until its setter is called.
 */
public final class ContactInfo implements Serializable
{
    private String name;
    
    private String summary;
    
    private String detail;
    
    private String url;
    
    private String logo;
    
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
     * summary的getter方法
     * 
     * @return 返回 summary的值
     */
    public String getSummary()
    {
        return summary;
    }
    
    /**
     * the summary的setter方法
     * 
     * @param 将
     *            the summary的值设置为 summary
     */
    public void setSummary(String summary)
    {
        this.summary = summary;
    }
    
    /**
     * detail的getter方法
     * 
     * @return 返回 detail的值
     */
    public String getDetail()
    {
        return detail;
    }
    
    /**
     * the detail的setter方法
     * 
     * @param 将
     *            the detail的值设置为 detail
     */
    public void setDetail(String detail)
    {
        this.detail = detail;
    }
    
    /**
     * url的getter方法
     * 
     * @return 返回 url的值
     */
    public String getUrl()
    {
        return url;
    }
    
    /**
     * the url的setter方法
     * 
     * @param 将
     *            the url的值设置为 url
     */
    public void setUrl(String url)
    {
        this.url = url;
    }
    
    /**
     * logo的getter方法
     * 
     * @return 返回 logo的值
     */
    public String getLogo()
    {
        return logo;
    }
    
    /**
     * the logo的setter方法
     * 
     * @param 将
     *            the logo的值设置为 logo
     */
    public void setLogo(String logo)
    {
        this.logo = logo;
    }
    
}
