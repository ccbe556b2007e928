/*
 * Owns one Paho MqttClient and keeps it connected. connect builds the client with in-memory
 * persistence and the connect options, then registers a CallbackHandler. It then schedules a
 * ReconnectTask to run one second later and every 30 seconds after, starting a ConnectTask thread
 * whenever the client is disconnected. The package-private fields are the state those helpers read
 * and write, and disconnect stops the schedule and closes the link.
 */
package com.solvotro.mqtt;

import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public final class MqttManager {
	private String serverUri;
	private String username;
	private String password;
	String[] topics;
	MqttConnectOptions options;
	MqttClient client;
	int connectionState;
	private ScheduledExecutorService scheduler;
	Handler handler;
	String lastMessage;
	private String clientIdPrefix;

	public MqttManager(MqttConfig cfg, Handler h, String clientIdPrefix) {
		this.serverUri = "tcp://" + cfg.getHost() + ":" + cfg.getPort();
		this.username = cfg.getUsername();
		this.password = cfg.getPassword();
		// split keeps surrounding spaces, so "a, b" gives the topics "a" and " b".
		this.topics = cfg.getTopics().split(",");
		this.clientIdPrefix = clientIdPrefix;
		this.handler = h;
		this.lastMessage = "";
		this.connectionState = 0; // 0=未连接，1=已连接
	}

	public final void connect() {
		try {

			// The millisecond suffix gives each connect call a fresh client id.
			String clientId = "test" + this.clientIdPrefix + System.currentTimeMillis();
			this.client = new MqttClient(this.serverUri, clientId, new MemoryPersistence());

			this.options = new MqttConnectOptions();
			this.options.setCleanSession(true);
			this.options.setUserName(this.username);
			this.options.setPassword(this.password.toCharArray());
			// Timeout and keep-alive are in seconds. ConnectTask reuses this same options object
			// on every reconnect.
			this.options.setConnectionTimeout(10);
			this.options.setKeepAliveInterval(20);
			client.setCallback(new CallbackHandler(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new ReconnectTask(this), 1000, 30000, TimeUnit.MILLISECONDS);
	}

	public final void disconnect() {
		// Before any connect there is no scheduler, so disconnect does nothing.
		if (scheduler != null) {
			scheduler.shutdown();
			try {
				if (this.client != null && this.client.isConnected()) {
					this.client.disconnect();
				}
				this.connectionState = 0;
				System.out.println("MQTT\u53d6\u6d88\u94fe\u63a5!");
			} catch (MqttPersistenceException e) {
				e.printStackTrace();
			} catch (MqttException e) {
				e.printStackTrace();
			}
		}
	}

	public final int getConnectionState() {
		return connectionState;
	}
}
