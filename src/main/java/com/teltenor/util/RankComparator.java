package com.teltenor.util;

import com.teltenor.model.Subscription;

import java.util.Comparator;

/**
 * 升序排列
 */
public final class PriceComparator implements Comparator
{
	@Override
	public final int compare(Object leftObject, Object rightObject)
	{
		Subscription leftSubscription = (Subscription) leftObject;
		Subscription rightSubscription = (Subscription) rightObject;
		double leftPriceChangePercentageDouble = Double.parseDouble(leftSubscription.getPhone());
		double rightPriceChangePercentageDouble = Double.parseDouble(rightSubscription.getPhone());
		if (leftPriceChangePercentageDouble > rightPriceChangePercentageDouble)
		{
			return 1;
		}
		else if (leftPriceChangePercentageDouble < rightPriceChangePercentageDouble)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
}
