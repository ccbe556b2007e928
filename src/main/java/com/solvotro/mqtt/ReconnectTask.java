/*
 * Scheduled by MqttManager: whenever the client is not connected, it starts a new ConnectTask
 * thread.
 */
package com.solvotro.mqtt;

final class ReconnectTask implements Runnable {
	final MqttManager manager;

	ReconnectTask(MqttManager m) {
		this.manager = m;
	}

	@Override
	public final void run() {
		if (!manager.client.isConnected()) {
			(new Thread(new ConnectTask(manager))).start();
		}
	}
}
