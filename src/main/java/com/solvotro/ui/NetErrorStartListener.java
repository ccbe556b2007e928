/*
 * Decides whether the player may start another match. It reads the level type from the launching
 * intent and checks it against the profile's gold with ServiceUtils.isLevelEligible. It then
 * either finishes with "restart" or shows a not-enough-gold dialog.
 */
package com.solvotro.ui;

import android.view.View;

import com.solvotro.service.ServiceUtils;

final class NetErrorStartListener implements View.OnClickListener {
    final NetErrorActivity activity;

    NetErrorStartListener(NetErrorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // levelType is read again from the intent's "type" extra on every click, and it is null if
        // that extra is missing.
        activity.levelType = activity.getIntent().getStringExtra("type");
        System.out.println("type="
                + activity.levelType);
        int level = activity.playerProfile.getGold();
        boolean canstart = ServiceUtils
                .isLevelEligible(activity.levelType, level);
        if (canstart) {
            NetErrorActivity.finishWithType(activity, "restart");
        } else {
            NetErrorActivity.showConfirmDialog(activity,"您没有足够的金币参加比赛！");
        }
    }
}
