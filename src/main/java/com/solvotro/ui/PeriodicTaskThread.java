/*
 * Polling loop that, while activity.isActive holds, starts a new TimestampLoader bound to
 * dataHandler every five seconds.
 */
package com.solvotro.ui;

import com.solvotro.task.TimestampLoader;

final class PeriodicTaskThread extends Thread {
    final MainActivity activity;

    PeriodicTaskThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (activity.isActive) {
            try {
                new TimestampLoader(activity, activity.dataHandler).start();
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                // An interrupt resets the activity's polling state but does not end the loop; only
                // isActive going false does.
                MainActivity.resetPolling(activity);
                e.printStackTrace();
            }
        }
        super.run();
    }
}
