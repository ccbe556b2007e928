/*
 * Alternates the area's off image between visible and invisible on each run and flips blinkState,
 * then reposts itself, so it keeps ticking every delayMillis until it is removed from the handler.
 */
package com.solvotro.ui.view;

import android.view.View;

final class BlinkRunnable implements Runnable {
	final AreaView view;

	BlinkRunnable(AreaView v) {
		this.view = v;
	}

	public final void run() {
		switch (this.view.blinkState) {
			case 0: {
				this.view.offImage.setVisibility(View.VISIBLE);
				break;
			}
			case 1: {
				this.view.offImage.setVisibility(View.INVISIBLE);
				break;
			}
		}
		if (this.view.blinkState == 0)
			this.view.blinkState=1;
		else
			this.view.blinkState=0;
		
		this.view.handler.postDelayed(this.view.blinkTask, this.view.delayMillis);
	}
}
