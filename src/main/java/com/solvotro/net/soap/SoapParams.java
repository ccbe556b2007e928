package com.solvotro.net.soap;

import java.util.ArrayList;
import java.util.List;

import org.a.a.e;
import org.a.a.g;

public final class SoapParams implements e {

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
	public int a() {
		return entries.size();
	}

	/**
	 * 获取对象值
	 */
	@Override
	public Object a(int index) {
		return ((ParamEntry) entries.get(index)).getValue();
	}

	/**
	 * 设置对象值
	 */
	@Override
	public void a(int index, Object value) {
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
	public void a(int index, g p) {
		if (((ParamEntry) entries.get(index)).getValue() instanceof Integer) {
			p.l = g.c;
		} else if (((ParamEntry) entries.get(index)).getValue() instanceof String) {
			p.l = g.b;
		}

		p.h = ((ParamEntry) entries.get(index)).getName();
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
