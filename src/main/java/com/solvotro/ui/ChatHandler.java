/*
 * Handler that takes a chat message's String payload from msg.obj, writes it to the debug log and
 * hands it to GameActivity.handleGroupMessage.
 */
package com.solvotro.ui;

import android.os.Handler;
import android.os.Message;

import com.solvotro.service.ServiceUtils;

final class ChatHandler extends Handler {
    final GameActivity activity;

    ChatHandler(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

		String contentss = (String) msg.obj;
		ServiceUtils.logDebug("chatContent="+contentss);
		activity.handleGroupMessage( contentss);
		super.handleMessage(msg);
    }
}
