/*
 * Stand-in for ksoap2-android (org.ksoap2), which no package registry serves: an object whose fields are
 * serialised one property at a time.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
	Object getProperty(int index);

	int getPropertyCount();

	void setProperty(int index, Object value);

	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
