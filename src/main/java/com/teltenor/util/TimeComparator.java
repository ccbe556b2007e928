/*
 * Orders ContestDetail objects by getTime in descending order, so a sort puts the latest entry
 * first and equal times keep their relative order.
 */
package com.teltenor.util;

import com.teltenor.model.ContestDetail;

import java.util.Comparator;

/**
 * 按时间倒序排列
 */
public final class TimeComparator implements Comparator
{
	@Override
	public final int compare(Object thisObject, Object thatObject)
	{
		long thisTime = ((ContestDetail) thisObject).getTime();
		long thatTime = ((ContestDetail) thatObject).getTime();
		if (thisTime > thatTime)
		{
			return -1;
		}
		else if (thisTime < thatTime)
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}
}
