/*
 * Closes PromptActivity on click without setting a result, unlike PromptConfirmListener, which
 * returns type "yes" with code 20.
 */
package com.solvotro.ui;

import android.view.View;

final class PromptCloseListener implements View.OnClickListener {

    final PromptActivity activity;

    PromptCloseListener(PromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
