/*
 * Started by CallbackHandler on a lost connection. It sleeps 10 ms, then starts a ConnectTask
 * thread for the same manager; an interrupt during the sleep skips the reconnect.
 */
package com.solvotro.mqtt;

final class ReconnectThread extends Thread {
	final CallbackHandler callback;

	ReconnectThread(CallbackHandler c) {
		this.callback = c;
	}

	@Override
	public final void run() {
		try {
			ReconnectThread.sleep(10L);
			(new Thread(new ConnectTask(callback.manager))).start();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		super.run();
	}
}
