/*
 * Access-ordered LinkedHashMap used as AsyncImageLoader's strong cache. Once an insert makes
 * eleven entries, the least recently used bitmap moves into the owner's softCache as a
 * SoftReference and leaves this map.
 */
package com.solvotro.service;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class LruBitmapMap extends LinkedHashMap {
	final AsyncImageLoader owner;

	LruBitmapMap(AsyncImageLoader that) {
		super(5, 0.75F, true);
		owner = that;
	}

	@Override
	protected final boolean removeEldestEntry(Map.Entry eldest) {
		if (this.size() > 10) {
			owner.softCache.put((String) eldest.getKey(), new SoftReference((Bitmap) eldest.getValue()));
			return true;
		} else {
			return false;
		}
	}
}
