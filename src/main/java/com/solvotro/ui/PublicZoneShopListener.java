/*
 * Dismisses its own dialog first and then opens the "shop" dialog through
 * PublicZoneMainActivity.openDialog, like NetErrorShopListener does for the net-error screen.
 */
package com.solvotro.ui;

import android.app.Dialog;
import android.view.View;

final class PublicZoneShopListener implements View.OnClickListener {
    final PublicZoneMainActivity activity;
    private final Dialog dialog;

    PublicZoneShopListener(PublicZoneMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        activity.openDialog( "shop");
    }

}
