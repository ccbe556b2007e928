/*
 * Timer tick: each run shows a rival avatar for a random index string, then posts
 * activity.tickRunnable to uiHandler 500 ms later.
 */
package com.solvotro.ui;

final class TimerTickRunnable implements Runnable {
    final MatchGameActivity activity;

    TimerTickRunnable(MatchGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String time = MatchGameActivity.randomIndexString();
        MatchGameActivity.showRivalAvatar(activity, time);

        activity.uiHandler.postDelayed(activity.tickRunnable, 500);
    }
}
