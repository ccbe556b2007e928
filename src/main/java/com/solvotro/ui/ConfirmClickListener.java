/*
 * Confirm action for the exit dialog: it dismisses activity.exitDialog, then sends a message with
 * what 0 to the activity's uiHandler so the exit work runs there.
 */
package com.solvotro.ui;

import android.os.Message;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final GameActivity activity;

    ConfirmClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.exitDialog.dismiss();
        Message msg = activity.uiHandler.obtainMessage();
        msg.what = 0;
        activity.uiHandler.sendMessage(msg);
    }
}
