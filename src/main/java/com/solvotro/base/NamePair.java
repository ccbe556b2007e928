package com.solvotro.base;

import java.io.Serializable;

/**
 * A serializable announcement: its title and content. Both are null until set.
 */
public final class NamePair implements Serializable
{
    private String title;

    private String content;

    /** 
     * title的getter方法
     *
     * @return 返回 title的值
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * the title的setter方法
     *
     * @param 将 the title的值设置为 title
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    /** 
     * content的getter方法
     *
     * @return 返回 content的值
     */
    public String getContent()
    {
        return content;
    }

    /**
     * the content的setter方法
     *
     * @param 将 the content的值设置为 content
     */
    public void setContent(String content)
    {
        this.content = content;
    }
    
}
