/*
 * Adapts an ordered list of name/value pairs to ksoap2's KvmSerializable, so the serializer can
 * write each pair as a child element in insertion order. Index i in getProperty, setProperty and
 * getPropertyInfo always refers to the same ParamEntry.
 */
package com.solvotro.net.soap;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public final class SoapParams implements KvmSerializable {

	/**
	 * 构造函数
	 */
	public SoapParams() {
		entries = new ArrayList();
	}

	/**
	 * 获取对象数量
	 */
	@Override
	public int getPropertyCount() {
		return entries.size();
	}

	/**
	 * 获取对象值
	 */
	@Override
	public Object getProperty(int index) {
		return ((ParamEntry) entries.get(index)).getValue();
	}

	/**
	 * 设置对象值
	 */
	@Override
	public void setProperty(int index, Object value) {
		// Only entries that already hold an Integer or a String are updated, and they keep their
		// type. An Integer slot needs an Integer value or the cast throws ClassCastException. A
		// String slot stores value.toString(). Any other slot ignores the call.
		if (((ParamEntry) entries.get(index)).getValue() instanceof Integer) {
			((ParamEntry) entries.get(index)).setValue((Integer) value);
		} else if (((ParamEntry) entries.get(index)).getValue() instanceof String) {
			((ParamEntry) entries.get(index)).setValue(value.toString());
		}
	}

	/**
	 * 填充属性描述
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo p) {
		// Integer and String values get an explicit type. For any other value, p.type is left as
		// it was passed in, while the name is always filled.
		if (((ParamEntry) entries.get(index)).getValue() instanceof Integer) {
			p.type = PropertyInfo.INTEGER_CLASS;
		} else if (((ParamEntry) entries.get(index)).getValue() instanceof String) {
			p.type = PropertyInfo.STRING_CLASS;
		}

		p.name = ((ParamEntry) entries.get(index)).getName();
	}

	/**
	 * 添加参数
	 * 
	 * @param name
	 *            String
	 * @param value
	 *            Object
	 */
	public void addParam(String name, Object value) {
		if (entries == null) {
			return;
		}
		entries.add(new ParamEntry(name, value));
	}

	/**
	 * 对象参数列表
	 */
	private List entries;
}
