/*
 * While the static countdownSeconds is zero or more, each run ticks the fragment and reposts the
 * fragment's countdownRunnable on timerHandler after 1000 ms. Once the count is negative, the
 * countdown is stopped instead.
 */
package com.teltenor.ui;

final class TickRunnable implements Runnable {
	final BindBankCardFragment fragment;

	TickRunnable(final BindBankCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (BindBankCardFragment.countdownSeconds >= 0) {
			this.fragment.tickCountdown();
			this.fragment.timerHandler.postDelayed(
					this.fragment.countdownRunnable, 1000);
		} else {
			this.fragment.stopCountdown();
		}
	}
}
