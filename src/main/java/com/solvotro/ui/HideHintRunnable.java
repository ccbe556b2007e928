/*
 * Delayed task that hides the admin hint panel and the popup divider and clears flagT, ending the
 * too-short-recording hint that VoiceRecordTouchListener shows.
 */
package com.solvotro.ui;

import android.view.View;

		final class HideHintRunnable implements Runnable {

			HideHintRunnable(VoiceRecordTouchListener owner) {
				super();
				this.owner = owner;
			}

			public void run() {
				owner.activity.adminPanel.setVisibility(View.GONE);
				owner.activity.popupDivider.setVisibility(View.GONE);
				owner.activity.flagT=false;
				
			}

			private final VoiceRecordTouchListener owner;
		}
