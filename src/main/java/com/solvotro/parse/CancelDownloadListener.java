/*
 * Closes the download dialog and raises the flag that makes DownloadThread stop after its current
 * chunk.
 */
package com.solvotro.parse;

import android.view.View;

final class CancelDownloadListener implements android.view.View.OnClickListener
{
	final UpdateManager owner;
	
	CancelDownloadListener(UpdateManager manager)
	{
    owner = manager;
	}
	
	public void onClick(View v)
	{
		owner.progressDialog.dismiss();
		owner.cancelled = true;
	}
}
