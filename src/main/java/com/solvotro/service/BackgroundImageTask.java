/*
 * Downloads the image at the current UserInfo's file path in doInBackground. Back on the main
 * thread, a decoded bitmap becomes the layout's background and is stored through DataAccess under
 * the account's file name.
 */
package com.solvotro.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.LinearLayout;

import com.solvotro.base.UserInfo;
import com.solvotro.database.DataAccess;

public final class BackgroundImageTask extends AsyncTask<Object, Void, Bitmap> {
	LinearLayout layout;
	UserInfo account;
	DataAccess imageCache;

	public BackgroundImageTask(Context ctx, LinearLayout l) {
		this.layout = l;
		this.account = UserInfo.getInstance(ctx);
		this.imageCache = new DataAccess(ctx);
	}

	@Override
	protected final Bitmap doInBackground(Object... params) {
		new ServiceUtils();
		return ServiceUtils.downloadBitmap(account.getFilePath());
	}

	@Override
	protected final void onPostExecute(Bitmap bitmap) {
		// A failed download or decode gives null and changes nothing.
		if (bitmap != null) {
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			this.layout.setBackgroundDrawable(drawable);
			imageCache.saveImage(account.getFileName(), bitmap);
		}
	}
}
