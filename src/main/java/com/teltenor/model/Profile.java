/*
 * Serializable record of a code, a name and a count, all kept as strings; the count is never
 * parsed, so any text is accepted.
 */
package com.teltenor.model;

import java.io.Serializable;

public final class Profile implements Serializable {

	private String code;
	
	private String name;
	
	private String count;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
