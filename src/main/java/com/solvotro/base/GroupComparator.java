/*
 * Raw Comparator that orders GroupInfo objects by sortOrder, highest first: sort orders 5 and 2
 * compare as -1, so 5 comes first.
 */
package com.solvotro.base;

import java.util.Comparator;

// 排序
public final class GroupComparator implements Comparator
{
    @Override
    public int compare(Object lhs, Object rhs)
    {
        GroupInfo s1 = (GroupInfo) lhs;

        GroupInfo s2 = (GroupInfo) rhs;

        return Integer.valueOf(s1.getSortOrder()) > Integer.valueOf(s2.getSortOrder()) ? -1 : (Integer.valueOf(s1.getSortOrder()) < Integer.valueOf(s2.getSortOrder()) ? 1 : 0);
    }
}
