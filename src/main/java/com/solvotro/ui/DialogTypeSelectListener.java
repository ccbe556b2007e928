package com.solvotro.ui;

import com.solvotro.R;

import android.view.View;
import android.widget.ImageButton;

/**
 * Selects the third option: its image changes and currentCfId becomes "2".
 */
final class DialogTypeSelectListener implements View.OnClickListener {
    private final ImageButton firstButton;
    private final ImageButton secondButton;
    private final ImageButton thirdButton;
    final DialogActivity activity;

    DialogTypeSelectListener(DialogActivity activity, ImageButton mImageView1,
                             ImageButton mImageView2, ImageButton mImageView3) {
        this.activity=activity;
        firstButton = mImageView1;
        this.secondButton = mImageView2;
        this.thirdButton = mImageView3;
    }

    public void onClick(View v) {
        firstButton
                .setImageResource(R.drawable.yuanxing);
        secondButton
                .setImageResource(R.drawable.yuanxing);
        thirdButton
                .setImageResource(R.drawable.kongxin);
        activity.currentCfId = "2";
    }
}
