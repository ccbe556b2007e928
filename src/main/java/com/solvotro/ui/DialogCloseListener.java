/*
 * Closes the hosting DialogActivity when the attached view is clicked, without setting any result
 * here.
 */
package com.solvotro.ui;

import android.view.View;

final class DialogCloseListener implements View.OnClickListener {
    final DialogActivity activity;

    DialogCloseListener(DialogActivity activity){
        this.activity=activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
