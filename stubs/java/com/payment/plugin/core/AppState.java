/*
 * Stand-in for the UnionPay payment plug-in's own classes that the pieces in this package use but lack (a billing
 * service, not rebuilt): requests go to a service that is not there and come back as an error.
 */
package com.payment.plugin.core;

import com.unionpay.upomp.lthj.plugin.model.GetBundleBankCardList;

import java.util.ArrayList;
import java.util.List;

/** The plug-in's session: the payer's login name, the bound-card query and the cards found. */
public class AppState {
	private static final AppState instance = new AppState();
	public StringBuilder bindListQuery = new StringBuilder();
	public String loginName = "";
	public List<GetBundleBankCardList> bankCardList = new ArrayList<GetBundleBankCardList>();

	public static AppState getInstance() {
		return instance;
	}
}
