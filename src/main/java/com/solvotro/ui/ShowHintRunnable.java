/*
 * Delayed task posted when recording starts; unless flagT marks a too-short recording, it hides
 * the bottom panel and shows the group panel.
 */
package com.solvotro.ui;

import android.view.View;

		final class ShowHintRunnable implements Runnable {

			ShowHintRunnable(VoiceRecordTouchListener owner) {
				super();
				this.owner = owner;
			}

			public void run() {
				if (!owner.activity.flagT) {
					owner.activity.bottomPanel.setVisibility(View.GONE);
					owner.activity.groupPanel.setVisibility(View.VISIBLE);
				}

			}

			private final VoiceRecordTouchListener owner;
		}
