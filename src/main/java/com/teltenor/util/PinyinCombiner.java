/*
 * Expands a string into every spelling that can be built by choosing one reading per character.
 * Each CJK ideograph is looked up in PinyinTable for its readings. ASCII letters, digits and '*'
 * stay as they are, full-width 'A' becomes "a" and anything else becomes "null!". The readings are
 * then combined as a cartesian product and returned as a set.
 */
package com.teltenor.util;

import java.util.HashSet;
import java.util.Set;

public final class PinyinCombiner
{
	public static Set expandPinyin(String pinyinString)
	{
		// Spaces are removed first so that the group array and the char array have the same
		// length.
		pinyinString = pinyinString.replace(" ", "");
		char[] chars = pinyinString.toCharArray();
		String[][] pinyinGroups = new String[pinyinString.length()][];
		for (int i = 0; i < chars.length; i++)
		{
			char curChar = chars[i];
			if (String.valueOf(curChar).matches("[\\u4E00-\\u9FA5]+"))
			{
				String[] pinyin = PinyinTable.lookup(curChar);
				pinyinGroups[i] = new String[pinyin.length];
				for (int j = 0; j < pinyin.length; j++)
				{
					pinyinGroups[i][j] = pinyin[j];
				}
				continue;
			}
			
			if ((curChar >= 'A' && curChar <= 'Z') || (curChar >= 'a' && curChar <= 'z') || (curChar >= '0' && curChar <= '9') || curChar == '*')
			{
				pinyinGroups[i] = new String[1];
				pinyinGroups[i][0] = String.valueOf(chars[i]);
			}
			else if (curChar == '\uff21')
			{
				pinyinGroups[i] = new String[1];
				pinyinGroups[i][0] = "a";
			}
			else
			{
				pinyinGroups[i] = new String[1];
				pinyinGroups[i][0] = "null!";
			}
		}
		// group is the number of combinations, e.g. two characters with 2 and 3 readings give 6.
		// An empty string gives 1, which yields a set holding just "".
		int group = 1;
		for (int i = 0; i < pinyinGroups.length; i++)
		{
			group *= pinyinGroups[i].length;
		}
		Set set = new HashSet();
		for (int i = 0; i < group; i++)
		{
			int g = 1;
			String result = "";
			for (int j = 0; j < pinyinGroups.length; j++)
			{
				// The loop index is treated as a mixed-radix number. For group sizes [2,3], j=0
				// picks i/3%2 and j=1 picks i%3, so i=4 takes reading 1 of the first character and
				// reading 1 of the second.
				int s = group;
				g *= pinyinGroups[j].length;
				s /= g;
				result += pinyinGroups[j][i / s % pinyinGroups[j].length];
			}
			// The set drops duplicate results when characters share readings.
			set.add(result);
		}
		return set;
	}
}
