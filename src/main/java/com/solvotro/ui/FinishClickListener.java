/*
 * Click listener that closes the result screen by calling finish on its GameResultActivity.
 */
package com.solvotro.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final GameResultActivity activity;

    FinishClickListener(GameResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
		activity.finish();
	}
}
