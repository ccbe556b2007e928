/*
 * Click handler that ends the activity through finishWithType with the type "2".
 */
package com.solvotro.ui;

import android.view.View;

final class Option2ClickListener implements View.OnClickListener {
    final DialogActivity activity;

    Option2ClickListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finishWithType("2");
    }
}
