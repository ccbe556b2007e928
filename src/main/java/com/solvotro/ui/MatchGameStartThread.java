/*
 * Waits off the UI thread for the MQTT manager to report connection state 1. Once connected, it
 * sends the match ready signal through SendGameReadyThread, unless an order has already been sent.
 * If the wait runs out, it posts code 6 to gameHandler.
 */
package com.solvotro.ui;

import android.os.Message;

import com.solvotro.task.SendGameReadyThread;

/**
 * Polls the MQTT connection state for up to 5000 × 10 ms, about 50 seconds, before giving up.
 */
final class MatchGameStartThread extends Thread {
    final MatchGameActivity activity;

    MatchGameStartThread(MatchGameActivity activity) {
        this.activity = activity;
    }

    public void run() {
        boolean isCan = false;
        // The state is checked before each sleep, so an already connected manager is seen at once.
        // An interrupt only logs, cuts that pass short and lets the loop go on.
        for (int i = 0; i < 5000; i++) {
            if (1 == activity.mqttManager.getConnectionState()) {
                isCan = true;
                break;
            }
            try {
                // 线程休眠 10 毫秒
                sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (isCan == true) {
            if (!activity.orderSent) {
                // gameType is parsed as an int here, so this path needs a numeric type; a value
                // such as "DARE" would throw NumberFormatException.
                SendGameReadyThread gameReadyThread = new SendGameReadyThread(
                        activity, activity.gameHandler, Integer
                        .parseInt(activity.gameType), 2,
                        activity.gameInfo.getGameId());
                gameReadyThread.start();
            }
        } else {
            Message msg = activity.gameHandler.obtainMessage();
            // Code 6 leads MatchGameHandler to call quitOnNetworkError.
            msg.what = 6;
            activity.gameHandler.sendMessage(msg);
        }
        super.run();
    }

}
