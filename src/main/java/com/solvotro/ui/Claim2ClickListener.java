/*
 * Click handler that shows a progress dialog and then starts a gift-claim thread for the
 * activity's stored award data with index 1. DialogMessageHandler cancels that dialog when any
 * reply arrives.
 */
package com.solvotro.ui;

import android.view.View;

import com.solvotro.task.TaskGiftThread;

final class Claim2ClickListener implements View.OnClickListener {
    final DialogActivity activity;

    Claim2ClickListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showProgressDialog("正在领取....");
        new TaskGiftThread(this.activity, this.activity.netHandler, this.activity.awardData, 1).start();
    }
}
