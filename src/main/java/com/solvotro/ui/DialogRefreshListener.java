/*
 * Asks DialogActivity to show its hint dialog on click; the activity itself stays open.
 */
package com.solvotro.ui;

import android.view.View;

final class DialogRefreshListener implements View.OnClickListener {
    final DialogActivity activity;

    DialogRefreshListener(DialogActivity activity){
        this.activity=activity;
    }

    public void onClick(View v) {
        activity.showHintDialog();
    }
}
