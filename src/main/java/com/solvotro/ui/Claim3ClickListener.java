/*
 * Click handler that shows a progress dialog and then starts a gift-claim thread for the
 * activity's stored award data with index 2. DialogMessageHandler cancels that dialog when any
 * reply arrives.
 */
package com.solvotro.ui;

import android.view.View;

import com.solvotro.task.TaskGiftThread;

final class Claim3ClickListener implements View.OnClickListener {
    final DialogActivity activity;

    Claim3ClickListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showProgressDialog("正在领取....");
        new TaskGiftThread(this.activity, this.activity.netHandler, this.activity.awardData, 2).start();
    }
}
