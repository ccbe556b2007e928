/*
 * Thread that, when run, starts a UserLogoutThread for its MainActivity and then ends; it does no
 * other work.
 */
package com.solvotro.ui;

import com.solvotro.task.UserLogoutThread;

final class BackgroundStartThread extends Thread {
    final MainActivity activity;

    BackgroundStartThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
    	new UserLogoutThread(activity).start();
        super.run();
    }
}
