/*
 * Click listener that closes the result screen through finishWithType with the tag "re_startview",
 * skipping the gold check that RestartClickListener applies.
 */
package com.solvotro.ui;

import android.view.View;

final class RestartViewClickListener implements View.OnClickListener {
    final GameResultActivity activity;
    
    RestartViewClickListener(GameResultActivity activity) {  
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        GameResultActivity.finishWithType(activity, "re_startview");
    }
}
