/*
 * Connects the manager's shared client with its stored options and sets connectionState to 1 on
 * success or 0 on failure. Only after a successful connect does it subscribe to every configured
 * topic.
 */
package com.solvotro.mqtt;

import com.solvotro.service.ServiceUtils;

final class ConnectTask implements Runnable {
	final MqttManager manager;

	ConnectTask(MqttManager m) {
		this.manager = m;
	}

	@Override
	public final void run() {
		try {
			this.manager.client.connect(this.manager.options);
			System.out.println("MQTT\u8fde\u63a5\u6210\u529f!");
			this.manager.connectionState = 1;

			// 订阅
			try {
				int[] qos = new int[manager.topics.length];
				for (int i = 0; i < qos.length; i++) {
					// QoS grows with the topic's position and caps at 2, so three topics get 1, 2,
					// 2.
					qos[i] = Math.min(i + 1, 2);
				}
				this.manager.client.subscribe(manager.topics, qos);
				ServiceUtils.logDebug("topicFilters=" + manager.topics);
			} catch (Exception e) {
				// A failed subscribe is only printed, and connectionState stays 1.
				e.printStackTrace();
			}

		} catch (Exception e) {
			this.manager.connectionState = 0;
			System.out.println("MQTT\u8fde\u63a5\u5931\u8d25!");
		}
	}
}
