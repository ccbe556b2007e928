/*
 * Orders Subscription objects in ascending order of their rank, which is parsed from its string
 * form as a double.
 */
package com.teltenor.util;

import com.teltenor.model.Subscription;

import java.util.Comparator;

/**
 * 升序排列
 */
public final class RankComparator implements Comparator
{
	@Override
	public final int compare(Object leftObject, Object rightObject)
	{
		Subscription leftSubscription = (Subscription) leftObject;
		Subscription rightSubscription = (Subscription) rightObject;
		// The rank is parsed on every compare, so a non-numeric rank throws NumberFormatException
		// during sorting.
		double leftRank = Double.parseDouble(leftSubscription.getRank());
		double rightRank = Double.parseDouble(rightSubscription.getRank());
		if (leftRank > rightRank)
		{
			return 1;
		}
		else if (leftRank < rightRank)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
}
