/*
 * Share click: unless resultSaved is already set, the screenshot at shareExtra goes to
 * startShareImageTask; the share view opens either way.
 */
package com.solvotro.ui;

import android.view.View;

import java.io.File;

final class ShareClickListener implements View.OnClickListener {   //分享监听
    final GameResultActivity activity;
    
    ShareClickListener(GameResultActivity activity) {  
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        
    	if (!activity.resultSaved) {
			File file = new File(activity.shareExtra);
	        GameResultActivity.startShareImageTask(activity, file);
		}
		GameResultActivity.showShare(activity);
    }
}
