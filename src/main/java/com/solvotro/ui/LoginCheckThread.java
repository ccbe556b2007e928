/*
 * Background thread that calls loginActivity.loadCodes only when
 * activity.dataHelper.countSpecialKdata() returns 0, keeping that work off the UI thread.
 */
package com.solvotro.ui;

final class LoginCheckThread extends Thread {
    final loginActivity activity;

    LoginCheckThread(loginActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (0 == activity.dataHelper.countSpecialKdata()) {
            loginActivity.loadCodes(activity,activity.dataHelper);
        }
        super.run();
    }

}
