/*
 * Fetches version info from ApiUrls.versionUrl with an HTTP GET off the UI thread, parses it with
 * ResponseParser, and reports back through the activity's handler with a single message at the
 * end. The parsed map goes into activity.versionInfo and the raw stream into activity.stream;
 * LoginHandler code 5 later reads versionInfo. Network and HTTP failures keep code 4 with an error
 * text, which LoginHandler shows in a dialog.
 */
package com.solvotro.ui;

import android.os.Message;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import com.solvotro.config.ApiUrls;
import com.solvotro.parse.ResponseParser;

final class LoginServerListThread extends Thread {
    final loginActivity activity;

    LoginServerListThread(loginActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Message msg = activity.handler.obtainMessage();
        // Code 4 is the default, so any path that does not switch to 5 reports a notice or an
        // error.
        msg.what = 4;
        try {
            URL url = new URL(ApiUrls.versionUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect phase has a 5000 ms limit; no read timeout is set.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            int stateCode = conn.getResponseCode();
            if (stateCode == 200) {
                activity.stream = conn.getInputStream();
                if (activity.stream != null) {
                    ResponseParser parser = new ResponseParser();
                    activity.versionInfo = null;
                    try {
                        activity.versionInfo = parser.parse(activity.stream);
                        // The stock update time is copied from the reply only when the stored
                        // value is empty or parses to 0. A non-numeric stored value throws
                        // NumberFormatException, which the catch below logs, and versionInfo stays
                        // set.
                        if ("".equals(activity.userInfo.getStockUpdateTime())
                                || Integer.parseInt(activity.userInfo
                                .getStockUpdateTime()) == 0) {
                            activity.userInfo.setStockUpdateTime((String) activity.versionInfo
                                    .get("stockupdatetime"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Status "2" means a notice is shown (code 4); any other status moves on with
                    // code 5, and a reply that does not parse keeps code 4 with the error text.
                    if (activity.versionInfo != null
                            && ("2".equals(activity.versionInfo.get("serverstatus")))) {
                        msg.obj = activity.versionInfo.get("servernotice");
                    } else if (activity.versionInfo != null) {
                        msg.what = 5;
                    } else {
                        msg.obj = "用户登陆失败，网络异常";
                    }
                }
            } else {
                // Any status other than 200, such as 404 or 500, is reported as the same network
                // error.
                msg.obj = "用户登陆失败，网络异常";
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            msg.obj = "用户登陆失败，网络异常";
        } catch (ProtocolException e) {
            e.printStackTrace();
            msg.obj = "用户登陆失败，网络异常";
        } catch (IOException e) {
            e.printStackTrace();
            msg.obj = "用户登陆失败，网络异常";
        }
        // Sent after every branch above, so the handler receives either the notice or error (4) or
        // success (5).
        activity.handler.sendMessage(msg);
    }
}
