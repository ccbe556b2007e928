/*
 * Stand-in for ksoap2-android (org.ksoap2), which no package registry serves: a complex SOAP element, its children
 * kept in order as named properties (a nested element is a SoapObject, a leaf its text).
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	protected final String namespace;
	protected final String name;
	private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(PropertyInfo info) {
		properties.add(info);
		return this;
	}

	public SoapObject addProperty(String name, Object value) {
		PropertyInfo info = new PropertyInfo();
		info.setName(name);
		info.setValue(value);
		return addProperty(info);
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public Object getProperty(int index) {
		return properties.get(index).value;
	}

	PropertyInfo getPropertyInfo(int index) {
		return properties.get(index);
	}

	/** The first property of that name; a missing one is an error, as the caller expected it. */
	public Object getProperty(String name) {
		for (PropertyInfo info : properties) {
			if (name.equals(info.name)) {
				return info.value;
			}
		}
		throw new RuntimeException("illegal property: " + name);
	}

	/** {@code name{field=value; ...}}, nested elements written the same way. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name).append('{');
		for (PropertyInfo info : properties) {
			text.append(info.name).append('=').append(info.value).append("; ");
		}
		return text.append('}').toString();
	}
}
