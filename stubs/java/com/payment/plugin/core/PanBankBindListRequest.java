/*
 * Stand-in for the UnionPay payment plug-in's own classes that the pieces in this package use but lack (a billing
 * service, not rebuilt): requests go to a service that is not there and come back as an error.
 */
package com.payment.plugin.core;

import com.unionpay.upomp.lthj.plugin.model.Data;

/** GetPanBankBindList.Req: the payer's bound cards. */
public class PanBankBindListRequest extends RequestPacket {
	public String query;

	public PanBankBindListRequest() {
		super(8210);
	}

	public void setQuery(String query) {
		this.query = query;
	}

	@Override
	public Data buildData() {
		Data data = new Data();
		fillHeader(data);
		return data;
	}
}
