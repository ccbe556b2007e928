/*
 * Loads contact avatars through two caches: an access-ordered map holding up to ten bitmaps, whose
 * evicted entries move into a map of soft references. On a miss, loadImage puts a BitmapLoadTask
 * on the static taskQueue, which all loaders share. LoaderThread runs the task once one of 50
 * permits is free, and the finished task caches the bitmap and refreshes the adapter. Each
 * loadImage call pushes ClearCacheTask two hours ahead, so both caches are emptied after two hours
 * without a call.
 */
package com.solvotro.service;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.BaseAdapter;

import com.solvotro.base.ContactInfo;
import com.solvotro.base.adapter.ItemViewHolder;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

public final class AsyncImageLoader {
	final static BlockingQueue taskQueue = new LinkedBlockingQueue();
	HashMap memoryCache;
	ConcurrentHashMap softCache;
	private Runnable clearRunnable;
	private Handler handler;
	LoaderThread loaderThread;
	Semaphore permits;
	int activeCount;

	public AsyncImageLoader() {
		memoryCache = new LruBitmapMap(this);
		softCache = new ConcurrentHashMap(5);
		clearRunnable = new ClearCacheTask(this);
		// The Handler binds to the constructing thread's Looper, which later runs ClearCacheTask,
		// so construction needs a thread with a Looper.
		handler = new Handler();
		loaderThread = new LoaderThread(this);
		permits = new Semaphore(50);
		activeCount = 0;
		loaderThread.start();
	}

	private Bitmap getCachedBitmap(String key) {
		Bitmap bitmap;
		synchronized (this.memoryCache) {
			bitmap = (Bitmap) memoryCache.get(key);
			if (bitmap != null) {
				memoryCache.remove(key);
				memoryCache.put(key, bitmap);
			}
		}
		return bitmap;
	}

	public final void loadImage(ContactInfo contact, BaseAdapter adapter, ItemViewHolder holder) {
		handler.removeCallbacks(clearRunnable);
		handler.postDelayed(clearRunnable, 7200000L);
		String name = contact.getName();
		Bitmap cached = this.getCachedBitmap(name);
		if (cached == null) {
			SoftReference softRef = (SoftReference) this.softCache.get(name);
			if (softRef != null) {
				cached = (Bitmap) softRef.get();
				if (cached == null) {
					// A cleared soft reference is removed so later lookups skip it.
					softCache.remove(name);
				}
			}
		}
		if (cached == null) {
			BitmapLoadTask task = new BitmapLoadTask(this, contact, adapter);
			try {
				taskQueue.put(task);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			// Only a hit sets the view now; a miss appears later through notifyDataSetChanged.
			holder.avatarView.setImageBitmap(cached);
		}
	}

	public final void cacheBitmap(String name, Bitmap bitmap) {
		if (bitmap != null && name != null) {
			synchronized (this.memoryCache) {
				memoryCache.put(name, bitmap);
			}
		}
	}
}
