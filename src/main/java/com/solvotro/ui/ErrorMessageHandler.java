/*
 * Handler that maps three worker result codes to the UI: -1 and 0 toast a connection or data
 * error, and 1 starts the activity's countdown. Any other code is ignored.
 */
package com.solvotro.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ErrorMessageHandler extends Handler {
    final DialogActivity activity;

    ErrorMessageHandler(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                Toast.makeText(this.activity, "无法连接服务器!", Toast.LENGTH_SHORT).show();
                break;

            case 0:
                Toast.makeText(this.activity, "数据异常!", Toast.LENGTH_SHORT).show();
                break;

            case 1:
                this.activity.startCountdown();
                break;
        }
    }
}
