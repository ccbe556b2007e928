/*
 * Starts a TimestampLoader with gameHandler every 5 seconds for as long as activity.active stays
 * true. An interrupt calls activity.deactivate() before active is checked again.
 */
package com.solvotro.ui;

import com.solvotro.task.TimestampLoader;

final class PublicZoneHeartbeatThread extends Thread {
    final PublicZoneMainActivity activity;

    PublicZoneHeartbeatThread(PublicZoneMainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        while (activity.active) {
            try {
                // Each pass starts a new loader without waiting for the previous one, so slow
                // replies can overlap.
                TimestampLoader timeThread = new TimestampLoader(activity,
                        activity.gameHandler);
                timeThread.start();
                sleep(5000); // 休眠 5 秒
            } catch (InterruptedException e) {
                activity.deactivate();
                e.printStackTrace();
            }
        }
        super.run();
    }

}
