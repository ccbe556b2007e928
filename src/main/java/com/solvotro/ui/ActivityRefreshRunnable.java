package com.solvotro.ui;

/**
 * Cancels the match activity's timers when it runs.
 */
final class ActivityRefreshRunnable implements Runnable {
    final MatchGameActivity activity;

    ActivityRefreshRunnable(MatchGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.cancelTimers();
    }
}
