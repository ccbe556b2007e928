/*
 * Click handler that toggles a panel on GameActivity via togglePanel.
 */
package com.solvotro.ui;

import android.view.View;

final class GameSecondClickListener implements View.OnClickListener {

	final GameActivity activity;

	GameSecondClickListener(GameActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.togglePanel();
	}
}
