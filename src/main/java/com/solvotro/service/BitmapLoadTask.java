/*
 * Downloads one contact's logo for AsyncImageLoader. On success it caches the bitmap under the
 * contact's name and makes the adapter redraw, so loadImage then finds it in memory.
 */
package com.solvotro.service;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.solvotro.base.ContactInfo;

public final class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
	final AsyncImageLoader owner;
	ContactInfo request;
	BaseAdapter adapter;

	public BitmapLoadTask(AsyncImageLoader owner, ContactInfo request, BaseAdapter adapter) {
		super();
		this.owner = owner;
		this.request = request;
		this.adapter = adapter;
	}

	@Override
	protected final Bitmap doInBackground(Void... params) {
		new ServiceUtils();
		return ServiceUtils.downloadBitmap(this.request.getLogo());
	}

	@Override
	protected final void onPostExecute(Bitmap bitmap) {
		ServiceUtils.logDebug("result=" + bitmap);
		// Released on every outcome, null included, so each task returns the permit LoaderThread
		// took before execute.
		owner.permits.release();
		if (bitmap != null) {
			owner.cacheBitmap(this.request.getName(), bitmap);
			adapter.notifyDataSetChanged();
		}
	}
}
