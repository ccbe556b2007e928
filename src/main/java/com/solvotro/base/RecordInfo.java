package com.solvotro.base;

import java.io.Serializable;

/**
 * A serializable record entry. Only content has a getter, so the other fields can be set but not
 * read from outside.
 */
public final class RecordInfo implements Serializable
{

    private int id;

    private String name;

    private String avatar;

    private String date;

    private String content;

    private String figure;

    private String note;

    private int count;

    public RecordInfo()
    {

    }

    public String getContent()
    {
        return content;
    }

    public String getName()
    {
        return name;
    }

    public String getDate()
    {
        return date;
    }

    public String getFigure()
    {
        return figure;
    }

    public void setCount(int count)
    {
        this.count = count;

    }

    public void setNote(String note)
    {
        this.note = note;

    }

    public void setId(int id)
    {
        this.id = id;

    }

    public void setName(String name)
    {
        this.name = name;

    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;

    }

    public void setDate(String date)
    {
        this.date = date;

    }

    /**
     * The parameter is named title, but it sets content.
     */
    public void setContent(String title)
    {
        this.content = title;

    }

    public void setFigure(String figure)
    {
        this.figure = figure;
    }

}
