/*
 * On click, starts a CreateGroupThread for DialogActivity, handing it the activity's netHandler
 * and currentCfId converted to an int.
 */
package com.solvotro.ui;

import android.view.View;

import com.solvotro.task.CreateGroupThread;

final class DialogSendListener implements View.OnClickListener {
    final DialogActivity activity;

    DialogSendListener(DialogActivity activity){
        this.activity=activity;
    }

    public void onClick(View v) {
        // currentCfId must hold a decimal integer, such as the "2" set by
        // CircleType3SelectListener; otherwise Integer.valueOf throws on the UI thread.
        CreateGroupThread dialog = new CreateGroupThread(
                activity, activity.netHandler, Integer
                .valueOf(activity.currentCfId));
        dialog.start();
    }
}
