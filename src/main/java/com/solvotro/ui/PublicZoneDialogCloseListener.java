/*
 * Dismisses the dialog passed in at construction when its view is clicked; PublicZoneMainActivity
 * itself is left as it is.
 */
package com.solvotro.ui;

import android.app.Dialog;
import android.view.View;

final class PublicZoneDialogCloseListener implements View.OnClickListener {
    final PublicZoneMainActivity activity;
    private final Dialog dialog;

    PublicZoneDialogCloseListener(PublicZoneMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }

}
