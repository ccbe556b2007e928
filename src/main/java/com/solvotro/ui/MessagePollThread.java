/*
 * Background loop that, while activity.running is true, posts a what-10 message carrying the
 * session's operation log to activity.uiHandler every three seconds.
 */
package com.solvotro.ui;

import android.os.Message;

final class MessagePollThread extends Thread {
    final GameActivity activity;

    MessagePollThread(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
            while (activity.running) {
                try {
                    Message msg = activity.uiHandler.obtainMessage();
                    msg.what = 10;
              		msg.obj = activity.gameSession.getOperationLog();
                    activity.uiHandler.sendMessage(msg);
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        super.run();
    }
}
