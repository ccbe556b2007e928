/*
 * Reads an XML stream as UTF-8 with a pull parser and returns a map from each tag name to the
 * trimmed text that follows it.
 */
package com.solvotro.parse;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 解析服务器版本信息 (version.xml): each element that holds text gives its tag name and its text.
 */
public final class ResponseParser {

	public HashMap parse(InputStream in) throws XmlPullParserException, IOException {
		HashMap values = new HashMap();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				String name = parser.getName();
				// Only a start tag whose very next event is text gets an entry, so a parent
				// written with indentation maps to an empty string, and a tag name that repeats
				// keeps the last value.
				if (parser.next() == XmlPullParser.TEXT) {
					values.put(name, parser.getText().trim());
				}
			}
		}
		return values;
	}
}
