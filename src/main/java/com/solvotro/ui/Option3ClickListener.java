/*
 * Click handler that ends the activity through finishWithType with the type "3".
 */
package com.solvotro.ui;

import android.view.View;

final class Option3ClickListener implements View.OnClickListener {
    final DialogActivity activity;

    Option3ClickListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finishWithType("3");
    }
}
