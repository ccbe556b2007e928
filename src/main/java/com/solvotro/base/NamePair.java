package com.solvotro.base;

import java.io.Serializable;

/**
 * A serializable holder for two strings. Both are null until set.
 */
public final class NamePair implements Serializable
{
    private String first;

    private String second;

    /** 
     * first的getter方法
     *
     * @return 返回 first的值
     */
    public String getFirst()
    {
        return first;
    }

    /**
     * the first的setter方法
     *
     * @param 将 the first的值设置为 first
     */
    public void setFirst(String first)
    {
        this.first = first;
    }

    /** 
     * second的getter方法
     *
     * @return 返回 second的值
     */
    public String getSecond()
    {
        return second;
    }

    /**
     * the second的setter方法
     *
     * @param 将 the second的值设置为 second
     */
    public void setSecond(String second)
    {
        this.second = second;
    }
    
}
