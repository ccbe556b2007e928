/*
 * Thread whose run only calls Thread.run, so starting it performs no work of its own.
 */
package com.solvotro.ui;

final class FriendsIdleThread extends Thread {

	final FriendsActivity activity;

	FriendsIdleThread(FriendsActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		super.run();
	}
}
