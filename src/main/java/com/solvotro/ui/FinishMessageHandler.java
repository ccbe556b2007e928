/*
 * Handler for worker result codes: -1 toasts the connection error, 0 closes the activity with
 * slide animations, and 1 starts the countdown. Any other code is ignored.
 */
package com.solvotro.ui;

import com.solvotro.R;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class FinishMessageHandler extends Handler {
    final DialogActivity activity;

    FinishMessageHandler(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                Toast.makeText(this.activity, "无法连接服务器!", Toast.LENGTH_SHORT).show();
                break;

            case 0:
                this.activity.finish();
                // Must follow finish so that these animations replace the default exit transition.
                this.activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case 1:
                this.activity.startCountdown();
                break;
        }
    }
}
