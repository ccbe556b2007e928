/*
 * Finishes ReelResultActivity on click without setting a result or a navigation type.
 */
package com.solvotro.ui;

import android.view.View;

final class ReelResultCloseListener implements View.OnClickListener {
    final ReelResultActivity activity;

    ReelResultCloseListener(ReelResultActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
