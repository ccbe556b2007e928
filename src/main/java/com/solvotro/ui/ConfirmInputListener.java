/*
 * Dialog button handler that reads the phone number typed into the activity's input and starts a
 * bind-mobile thread with flag 1. The thread's reply goes to the activity's netHandler.
 */
package com.solvotro.ui;

import android.content.DialogInterface;

import com.solvotro.task.UserBindMobileWithIsReplaceThread;

final class ConfirmInputListener implements DialogInterface.OnClickListener {
    final DialogActivity activity;

    ConfirmInputListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String phoneText = this.activity.phoneInput.getText().toString();
        // Same call as CancelInputListener except for this last argument, 1 here and 0 there.
        new UserBindMobileWithIsReplaceThread(this.activity,
                this.activity.netHandler, phoneText, 1).start();
    }
}
