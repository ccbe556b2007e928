/*
 * Serializable holder for broker host, port, credentials and topic list. MqttManager's constructor
 * reads it once to build the tcp URI, the credentials and the topic array.
 */
package com.solvotro.mqtt;

import java.io.Serializable;

public final class MqttConfig implements Serializable {
	private String host;
	/**
	 * Defaults to 0 until setPort is called, and goes into the URI unchanged.
	 */
	private int port;
	private String username;
	private String password;
	private String topics; // 一个或多个订阅的topic,中间以","隔开

	public final String getHost() {
		return this.host;
	}

	public final void setPort(int p) {
		this.port = p;
	}

	public final void setHost(String h) {
		this.host = h;
	}

	public final String getUsername() {
		return this.username;
	}

	public final void setUsername(String u) {
		this.username = u;
	}

	public final String getPassword() {
		return this.password;
	}

	public final void setPassword(String pd) {
		this.password = pd;
	}

	public final String getTopics() {
		return this.topics;
	}

	public final void setTopics(String t) {
		this.topics = t;
	}

	public final int getPort() {
		return this.port;
	}
}
