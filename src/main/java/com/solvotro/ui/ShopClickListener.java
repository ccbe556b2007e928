/*
 * Click listener that dismisses its dialog and then opens the "shop" page through
 * MainActivity.openPage.
 */
package com.solvotro.ui;

import android.app.Dialog;
import android.view.View;

final class ShopClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    ShopClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        activity.openPage("shop");
    }
}
