package com.solvotro.ui;

import android.view.View;

/**
 * Dismisses the login activity's dialog first and then finishes the activity, so the dialog is not
 * left showing on a closing window.
 */
final class LoginDismissListener implements View.OnClickListener {
    final loginActivity activity;

    LoginDismissListener(loginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
