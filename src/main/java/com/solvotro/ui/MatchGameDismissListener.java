package com.solvotro.ui;

import android.view.View;

/**
 * Only dismisses the match activity's exit dialog on click; game state and the activity are left
 * unchanged.
 */
final class MatchGameDismissListener implements View.OnClickListener {
    final MatchGameActivity activity;

    MatchGameDismissListener(MatchGameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.exitDialog.dismiss();
    }

}
