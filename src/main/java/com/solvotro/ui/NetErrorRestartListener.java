/*
 * Leaves NetErrorActivity through its static finishWithType with the "re_startview" type, the same
 * string ReelResultRestartListener passes to ReelResultActivity.navigateTo.
 */
package com.solvotro.ui;

import android.view.View;

final class NetErrorRestartListener implements View.OnClickListener {
    final NetErrorActivity activity;

    NetErrorRestartListener(NetErrorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        NetErrorActivity.finishWithType(activity, "re_startview");
    }

}
