/*
 * Stand-in for the UnionPay payment plug-in's own classes that the pieces in this package use but lack (a billing
 * service, not rebuilt): requests go to a service that is not there and come back as an error.
 */
package com.payment.plugin.core;

import com.unionpay.upomp.lthj.plugin.model.Data;

/** GetMobileMac.Req: an SMS code to a mobile number. */
public class MobileMacRequest extends RequestPacket {
	public String cardNumber;
	public String mobileNumber;
	public String macType;

	public MobileMacRequest() {
		super(8212);
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setMacType(String macType) {
		this.macType = macType;
	}

	@Override
	public Data buildData() {
		Data data = new Data();
		fillHeader(data);
		return data;
	}
}
