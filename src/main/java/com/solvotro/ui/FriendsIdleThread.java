package com.solvotro.ui;

/**
 * Its run does nothing beyond Thread's own run.
 */
final class FriendsIdleThread extends Thread {

	final FriendsActivity activity;

	FriendsIdleThread(FriendsActivity f) {
		super();
		activity = f;
	}

	public final void run() {
		super.run();
	}
}
