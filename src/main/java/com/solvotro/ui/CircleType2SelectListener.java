/*
 * Click listener that treats three image buttons as one choice group: a click lights the second
 * button, dims the first and third, and records the choice in the activity.
 */
package com.solvotro.ui;

import com.solvotro.R;

import android.view.View;
import android.widget.ImageButton;

final class CircleType2SelectListener implements View.OnClickListener {
    final DialogActivity activity;
    private final ImageButton firstButton;
    private final ImageButton secondButton;
    private final ImageButton thirdButton;

    CircleType2SelectListener(DialogActivity activity, ImageButton firstButton, ImageButton secondButton, ImageButton thirdButton) {
        this.activity = activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    @Override
    public final void onClick(View v) {
        firstButton.setImageResource(R.drawable.login_message_off);
        secondButton.setImageResource(R.drawable.login_make_select_on);
        thirdButton.setImageResource(R.drawable.login_message_off);
        // For this listener, tied to the second button, the stored id is the string "1".
        activity.currentCfId = "1";
    }
}
