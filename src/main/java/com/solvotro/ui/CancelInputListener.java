/*
 * Dialog button handler that reads the phone number typed into the activity's input and starts a
 * bind-mobile thread with flag 0. The thread's reply goes to the activity's netHandler.
 */
package com.solvotro.ui;

import android.content.DialogInterface;

import com.solvotro.task.UserBindMobileWithIsReplaceThread;

final class CancelInputListener implements DialogInterface.OnClickListener {
    final DialogActivity activity;

    CancelInputListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String phoneText = this.activity.phoneInput.getText().toString();
        // Same call as ConfirmInputListener except for this last argument, 0 here and 1 there.
        new UserBindMobileWithIsReplaceThread(this.activity,
                this.activity.netHandler, phoneText, 0).start();
    }
}
