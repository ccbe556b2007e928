/*
 * Click handler that asks GameActivity to send the current text message.
 */
package com.solvotro.ui;

import android.view.View;

final class GameFirstClickListener implements View.OnClickListener {

	GameFirstClickListener(GameActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.sendTextMessage();
	}

	final GameActivity activity;
}
