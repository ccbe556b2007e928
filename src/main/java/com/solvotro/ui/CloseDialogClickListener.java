/*
 * Click listener that only dismisses the dialog passed to its constructor, leaving the activity as
 * it is.
 */
package com.solvotro.ui;

import android.app.Dialog;
import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    CloseDialogClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
