/*
 * Stand-in for the UnionPay payment plug-in's own classes that the pieces in this package use but lack (a billing
 * service, not rebuilt): requests go to a service that is not there and come back as an error.
 */
package com.payment.plugin.core;

import com.unionpay.upomp.lthj.plugin.model.Data;
import com.unionpay.upomp.lthj.plugin.model.HeadData;

/** A request to the plug-in's service: its type code, its header and the data it builds. */
public abstract class RequestPacket {
	public final int type;
	private HeadData headData;

	public RequestPacket(int type) {
		this.type = type;
	}

	public abstract Data buildData();

	public void parseData(Data data) {
	}

	public void setHeadData(HeadData headData) {
		this.headData = headData;
	}

	public HeadData getHeadData() {
		return headData;
	}

	protected void fillHeader(Data data) {
		data.head = headData;
	}

	protected void readHeader(Data data) {
		headData = data.head;
	}
}
