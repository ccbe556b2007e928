/*
 * Builds the request from the server base, the saved user id and the item code, and reads the
 * whole reply body into memory. It then posts the raw text to netHandler, where
 * DialogMessageHandler hands it to launchPayPlugin.
 */
package com.solvotro.ui;

import android.os.Message;

import com.solvotro.config.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Asks the server for the UnionPay order of a shop item off the UI thread and always posts
 * message 101, carrying null on failure.
 */
final class ShopOrderThread extends Thread {
    final DialogActivity activity;
    private final String code;

    ShopOrderThread(DialogActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        String result = null;
        try {
            String requestUrl = ApiUrls.serverBase + "/pay/yinlianbuy.php?uid="
                    + activity.userInfo.getUserId() + "&code=" + code;
            URL aURL = new URL(requestUrl);
            URLConnection conn = aURL.openConnection();
            // 2 * 60 * 1000 = 120000 ms is the connect limit only; no read timeout is set.
            conn.setConnectTimeout(2 * 60 * 1000);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int c;
            // Reads one byte per call until -1, and toString then decodes the bytes with the
            // platform default charset.
            while ((c = in.read()) != -1)
                os.write(c);
            result = os.toString();
            in.close();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after success and failure alike, so the activity always gets a reply and its
        // progress dialog is cancelled.
        Message msg = activity.netHandler.obtainMessage();
        msg.what = 101;
        msg.obj = result;
        activity.netHandler.sendMessage(msg);
    }
}
