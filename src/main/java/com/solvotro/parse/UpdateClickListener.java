/*
 * Handles accepting the update prompt. It closes the prompt, then showProgressDialog opens the
 * download dialog and starts DownloadThread.
 */
package com.solvotro.parse;

import android.app.Dialog;
import android.view.View;

final class UpdateClickListener implements android.view.View.OnClickListener
{
	final UpdateManager owner;
	private final Dialog dialog;
	
	UpdateClickListener(UpdateManager manager, Dialog dlg)
	{
	    owner = manager;
	    dialog = dlg;
	}
	
	public void onClick(View v)
	{
	    dialog.dismiss();
	    owner.showProgressDialog();
	}
	
}
