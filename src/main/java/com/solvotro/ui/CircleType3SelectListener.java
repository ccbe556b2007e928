/*
 * Marks the third of three image buttons as the chosen one. On click, the first two buttons get
 * one drawable and the third gets the other. The activity's currentCfId is then set to "2", which
 * DialogSendListener later turns into an int when it creates a group.
 */
package com.solvotro.ui;

import com.solvotro.R;

import android.view.View;
import android.widget.ImageButton;

final class CircleType3SelectListener implements View.OnClickListener {
    private final ImageButton firstButton;
    private final ImageButton secondButton;
    private final ImageButton thirdButton;
    final DialogActivity activity;

    CircleType3SelectListener(DialogActivity activity, ImageButton firstButton,
                             ImageButton secondButton, ImageButton thirdButton) {
        this.activity=activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    public void onClick(View v) {
        firstButton
                .setImageResource(R.drawable.yuanxing);
        secondButton
                .setImageResource(R.drawable.yuanxing);
        thirdButton
                .setImageResource(R.drawable.kongxin);
        // Kept as a string, but DialogSendListener parses it with Integer.valueOf, so it must stay
        // a decimal number.
        activity.currentCfId = "2";
    }
}
