/*
 * Cancel action for the exit dialog: it dismisses activity.exitDialog and sends nothing to any
 * handler.
 */
package com.solvotro.ui;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final GameActivity activity;

    DismissClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.exitDialog.dismiss();
    }
}
