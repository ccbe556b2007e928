/*
 * Turns one Chinese character into its distinct pinyin readings with pinyin4j, in lowercase,
 * without tones and with ü written as v.
 */
package com.teltenor.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 汉字拼音表: every reading of a character, lowercase, without tones.
 */
public final class PinyinTable
{
	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	/**
	 * FORMAT is shared by every call and is configured once, when the class loads.
	 */
	static
	{
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static String[] lookup(char c)
	{
		// The LinkedHashSet keeps pinyin4j's order and drops readings that become equal once tones
		// are removed, so readings that differ only by tone collapse to one.
		Set<String> readings = new LinkedHashSet<String>();
		try
		{
			String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			if (all != null)
			{
				for (String reading : all)
				{
					readings.add(reading);
				}
			}
		}
		catch (BadHanyuPinyinOutputFormatCombination e)
		{
			e.printStackTrace();
		}
		// A character with no readings, such as a digit or a Latin letter, or a format error,
		// yields a one-element array that holds the character itself.
		if (readings.isEmpty())
		{
			readings.add(String.valueOf(c));
		}
		return readings.toArray(new String[0]);
	}
}
