/*
 * Paho callback for one MqttManager. A lost connection starts a ReconnectThread. Each arriving
 * payload goes to the manager's Handler as a message with what 100 and the payload text as obj.
 */
package com.solvotro.mqtt;

import android.os.Message;

import com.solvotro.service.ServiceUtils;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

final class CallbackHandler implements MqttCallback {
	final MqttManager manager;

	CallbackHandler(MqttManager m) {
		this.manager = m;
	}

	@Override
	public void connectionLost(Throwable cause) {
		(new ReconnectThread(this)).start();
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
	}

	@Override
	public void messageArrived(String topic, MqttMessage msg) {
		String str = msg.toString();
		ServiceUtils.logDebug("str=" + str);
		// Repeats of lastMessage are dropped unless they start with "60". With a null handler
		// nothing is sent and lastMessage stays as it was.
		if (this.manager.handler != null && (!manager.lastMessage.equals(str) || str.startsWith("60"))) {
			this.manager.lastMessage = str;
			Message message = new Message();
			message.what = 100;
			message.obj = str;
			this.manager.handler.sendMessage(message);
		}
	}
}
