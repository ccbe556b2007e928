/*
 * Serializable record of one entry's id, name, icon, url, package name, activity, update text and
 * version, filled in field by field through setters.
 */
package com.solvotro.base;

import java.io.Serializable;

/**
 * A serializable zone of the main screen. Only some fields have getters, so the others can be
 * set but not read from outside.
 */
public final class RecordInfo implements Serializable
{

    /**
     * id and version are ints, so they hold 0 rather than null until their setters run.
     */
    private int id;

    private String name;

    private String icon;

    private String url;

    private String packageName;

    private String activity;

    private String updateContent;

    private int version;

    /**
     * The constructor sets nothing, so every String field stays null until its setter is called.
     */
    public RecordInfo()
    {

    }

    /**
     * Each getter returns its field as stored, which is null if it was never set.
     */
    public String getPackageName()
    {
        return packageName;
    }

    public String getName()
    {
        return name;
    }

    public String getUrl()
    {
        return url;
    }

    public String getActivity()
    {
        return activity;
    }

    public void setVersion(int version)
    {
        this.version = version;

    }

    public void setUpdateContent(String updateContent)
    {
        this.updateContent = updateContent;

    }

    public void setId(int id)
    {
        this.id = id;

    }

    public void setName(String name)
    {
        this.name = name;

    }

    public void setIcon(String icon)
    {
        this.icon = icon;

    }

    public void setUrl(String url)
    {
        this.url = url;

    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;

    }

    public void setActivity(String activity)
    {
        this.activity = activity;
    }

}
