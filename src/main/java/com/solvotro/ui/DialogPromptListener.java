/*
 * Ends DialogActivity through finishWithType with type "1" on click; what that type means is
 * decided inside finishWithType.
 */
package com.solvotro.ui;

import android.view.View;

final class DialogPromptListener implements View.OnClickListener {
    final DialogActivity activity;

    DialogPromptListener(DialogActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finishWithType("1");
    }
}
