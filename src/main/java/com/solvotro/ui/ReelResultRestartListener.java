/*
 * On click, asks ReelResultActivity.navigateTo for the "re_startview" target, the same string
 * NetErrorRestartListener uses.
 */
package com.solvotro.ui;

import android.view.View;

final class ReelResultRestartListener implements View.OnClickListener {
    final ReelResultActivity activity;

    ReelResultRestartListener(ReelResultActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ReelResultActivity.navigateTo(activity,"re_startview");
    }

}
