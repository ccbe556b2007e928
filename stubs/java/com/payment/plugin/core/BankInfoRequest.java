/*
 * Stand-in for the UnionPay payment plug-in's own classes that the pieces in this package use but lack (a billing
 * service, not rebuilt): requests go to a service that is not there and come back as an error.
 */
package com.payment.plugin.core;

import com.unionpay.upomp.lthj.plugin.model.Data;

/** GetBankInfo.Req: a card's bank. */
public class BankInfoRequest extends RequestPacket {
	public String loginName;
	public String cardNumber;
	public String cardType;

	public BankInfoRequest() {
		super(8211);
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	@Override
	public Data buildData() {
		Data data = new Data();
		fillHeader(data);
		return data;
	}
}
