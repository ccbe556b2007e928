/*
 * Click handler that opens and shows a download dialog for the URL of the contact its row was
 * bound to.
 */
package com.solvotro.base.adapter;

import android.view.View;

import com.solvotro.base.ContactInfo;
import com.solvotro.service.DownloadDialog;

final class ApkDownloadListener implements View.OnClickListener {
	final ExpandableAdapter adapter;
	private final ContactInfo item;
	ApkDownloadListener(ExpandableAdapter adapter,ContactInfo item) {
		this.adapter=adapter;
		this.item=item;
	}

	public final void onClick(View view) {
		// The file name is the click time in epoch milliseconds plus ".apk", for example
		// "1234567890123.apk", so clicks in different milliseconds get different names.
		DownloadDialog dialog=new DownloadDialog(adapter.context,item.getUrl(),System.currentTimeMillis()+".apk");
		dialog.show();
		}
}
