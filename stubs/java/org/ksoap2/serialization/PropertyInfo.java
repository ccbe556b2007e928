/*
 * Stand-in for ksoap2-android (org.ksoap2), which no package registry serves: the name, type and value of one
 * property.
 */
package org.ksoap2.serialization;

public class PropertyInfo {
	public static final Class STRING_CLASS = String.class;
	public static final Class INTEGER_CLASS = Integer.class;

	public String name;
	public Object value;
	/**
	 * Starts null, where ksoap2 starts it at its object type; the writer then falls back to the
	 * value's class.
	 */
	public Object type;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setType(Object type) {
		this.type = type;
	}
}
