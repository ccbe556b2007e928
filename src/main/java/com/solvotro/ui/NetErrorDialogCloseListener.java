/*
 * Dismisses the dialog it was built with on click, leaving NetErrorActivity open.
 */
package com.solvotro.ui;

import android.app.Dialog;
import android.view.View;

final class NetErrorDialogCloseListener implements View.OnClickListener {
    final NetErrorActivity activity;
    private final Dialog dialog;

    NetErrorDialogCloseListener(NetErrorActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }

}
