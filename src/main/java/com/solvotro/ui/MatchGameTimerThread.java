/*
 * Counts the session down once per second on a worker thread. After each step it posts 21 to
 * gameHandler while the count is still 0 or more, and 22 once it goes negative, which also ends
 * the loop.
 */
package com.solvotro.ui;

import android.os.Message;

final class MatchGameTimerThread extends Thread {
    final MatchGameActivity activity;

    MatchGameTimerThread(MatchGameActivity activity) {
        this.activity = activity;
    }

    public void run() {
        while (activity.session.getRemainingDays() >= 0) {
            try {
                sleep(1000);
                // Example: starting at 2, the ticks post 21 at 1 and at 0, then 22 at -1, and the
                // loop stops. An interrupt skips that pass's decrement.
                activity.session.decrementRemaining();
                if (activity.session.getRemainingDays() >= 0) {
                    Message msg = activity.gameHandler.obtainMessage();
                    msg.what = 21;
                    activity.gameHandler.sendMessage(msg);
                } else {
                    Message msg = activity.gameHandler.obtainMessage();
                    msg.what = 22;
                    activity.gameHandler.sendMessage(msg);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        super.run();
    }
}
