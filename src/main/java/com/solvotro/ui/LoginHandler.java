package com.solvotro.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import com.solvotro.config.ServerConfig;

/**
 * Drives the login flow; unknown codes are ignored and super is not called.
 */
final class LoginHandler extends Handler {
    final loginActivity activity;
    LoginHandler(loginActivity activity) {
        this.activity=activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            loginActivity.onLoginFailed(activity);
            break;
        case 1:
            loginActivity.finishLoading(activity);
            break;
        case 2:
            activity.startLogin();
            break;
        case 3:
            List serverList = (List)msg.obj;
            loginActivity.applyServerList(activity,serverList);
            loginActivity.finishLoading(activity);
            break;
        case 4:
            String notice = (String)msg.obj;
            loginActivity.showNotice(activity,notice);
            break;
        case 5:
            // The base URL is set from the cached server list before loadData uses it.
            ServerConfig.setBaseUrl((String)activity.cache.get("serverlist"));
            activity.helper.loadData(activity.cache, activity.handler);
            break;
        case 6:
            loginActivity.enterGame(activity);
            break;
        case 7:
            // An emptied token is saved before entering the game, so the next login starts without
            // the old token.
            activity.session.setToken("");
            activity.session.save();
            loginActivity.enterGame(activity);
        }
    }

}
