/*
 * Runs on the login activity's handler and maps message codes from background work to login steps.
 * LoginServerListThread posts 4 with notice or error text, or 5 after fetching version info. Code
 * 5 sets the base server URL from that info and hands control to the update manager.
 */
package com.solvotro.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import com.solvotro.config.ServerConfig;

final class LoginHandler extends Handler {
    final loginActivity activity;
    LoginHandler(loginActivity activity) {
        this.activity=activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            loginActivity.startContestThread(activity);
            break;
        case 1:
            loginActivity.openMain(activity);
            break;
        case 2:
            activity.startLogin();
            break;
        case 3:
            // Code 3 expects msg.obj to be a List of records, which are saved before the main
            // screen opens.
            List serverList = (List)msg.obj;
            loginActivity.saveRecords(activity,serverList);
            loginActivity.openMain(activity);
            break;
        case 4:
            String notice = (String)msg.obj;
            loginActivity.showMessageDialog(activity,notice);
            break;
        case 5:
            // Reads the "serverlist" entry of the map stored by LoginServerListThread, so
            // versionInfo must already be set when code 5 arrives.
            ServerConfig.setBaseUrl((String)activity.versionInfo.get("serverlist"));
            activity.updateManager.checkUpdate(activity.versionInfo, activity.handler);
            break;
        case 6:
            loginActivity.startLoginWithImei(activity);
            break;
        case 7:
            // Code 7 clears and saves the stored token before retrying the IMEI login, so the
            // retry starts with an empty stored token.
            activity.userInfo.setToken("");
            activity.userInfo.save();
            loginActivity.startLoginWithImei(activity);
        }
    }

}
