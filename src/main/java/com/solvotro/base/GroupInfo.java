/*
 * Serializable group entry holding an id, title, subtitle, icon, note and sort order, each set and
 * read through plain accessors. GroupComparator sorts these entries by sortOrder, highest first,
 * and ignores every other field.
 */
package com.solvotro.base;

import java.io.Serializable;

public final class GroupInfo implements Serializable
{
    
    /**
     * The comparator never looks at id, so two entries with the same sortOrder compare as 0
     * whatever their ids are.
     */
    private String id;
    
    // 名称
    private String title;
    
    // 副标题
    private String subtitle;
    
    // icon
    private String icon;
    
    private String note;
    
    // 排序号
    private int sortOrder;
    
    /**
     * sortOrder的getter方法
     * 
     * @return 返回 sortOrder的值
     */
    public int getSortOrder()
    {
        // An entry whose order was never set returns 0, so it sorts after any entry with a
        // positive order.
        return sortOrder;
    }
    
    /**
     * the sortOrder的setter方法
     * 
     * @param 将
     *            the sortOrder的值设置为 sortOrder
     */
    public void setSortOrder(int sortOrder)
    {
        // Any int is accepted, negatives included, and a larger value sorts earlier under
        // GroupComparator.
        this.sortOrder = sortOrder;
    }
    
    public void setIcon(String icon)
    {
        this.icon = icon;
    }
    
    public String getIcon()
    {
        return this.icon;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    public String getTitle()
    {
        return this.title;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public String getId()
    {
        return this.id;
    }
    
    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }
    
    public String getSubtitle()
    {
        return this.subtitle;
    }
    
    /**
     * note的setter方法
     * 
     * @param 将
     *            the note的值设置为 note
     */
    public void setNote(String note)
    {
        this.note = note;
    }
    
    /**
     * note的getter方法
     * 
     * @return 返回 note的值
     */
    public String getNote()
    {
        return note;
    }
}
