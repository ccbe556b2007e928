/*
 * Runnable that calls cancelTimers on its MatchGameActivity, so cancelling the timers can be
 * posted to a handler.
 */
package com.solvotro.ui;

final class MatchTimersCancelRunnable implements Runnable {
    final MatchGameActivity activity;

    MatchTimersCancelRunnable(MatchGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.cancelTimers();
    }
}
