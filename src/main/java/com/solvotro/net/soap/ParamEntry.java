/*
 * Holds one named SOAP argument for SoapParams. The name is fixed when the entry is built, but the
 * value can be replaced through setValue.
 */
package com.solvotro.net.soap;

import java.io.Serializable;

/**
 * 参数实体
 */
public final class ParamEntry implements Serializable {
	private String name;
	private Object value;

	public ParamEntry(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
