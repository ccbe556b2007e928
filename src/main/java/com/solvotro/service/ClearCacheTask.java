/*
 * Posted by AsyncImageLoader to run after two hours without a load; empties both the strong and
 * the soft bitmap cache.
 */
package com.solvotro.service;

final class ClearCacheTask implements Runnable {
	final AsyncImageLoader owner;

	ClearCacheTask(AsyncImageLoader that) {
		this.owner = that;
	}

	@Override
	public final void run() {
		this.owner.memoryCache.clear();
		this.owner.softCache.clear();
	}
}
