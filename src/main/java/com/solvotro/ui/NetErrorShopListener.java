/*
 * Dismisses its own dialog first and then asks NetErrorActivity to open the "shop" dialog, so the
 * two are not shown together.
 */
package com.solvotro.ui;

import android.app.Dialog;
import android.view.View;

final class NetErrorShopListener implements View.OnClickListener {
    final NetErrorActivity activity;
    private final Dialog dialog;

    NetErrorShopListener(NetErrorActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        NetErrorActivity.openDialog(activity, "shop");
    }

}
