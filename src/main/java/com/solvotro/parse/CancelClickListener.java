/*
 * Handles declining the update prompt. It closes the dialog and, if checkUpdate was given a result
 * handler, posts message 6 to it. This is the same code checkUpdate sends when no update is
 * needed.
 */
package com.solvotro.parse;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener
{
	final UpdateManager owner;
	private final Dialog dialog;

	CancelClickListener(UpdateManager manager, Dialog dlg)
	{
	    owner = manager;
	    dialog = dlg;
	}
	
	public void onClick(View v)
	{
	    dialog.dismiss();
	    if (owner.resultHandler != null)
	    {
	        Message msg = owner.resultHandler.obtainMessage();
	        msg.what = 6;
	        owner.resultHandler.sendMessage(msg);
	    }
	}
}
