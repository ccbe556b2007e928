/*
 * Stand-in for the UnionPay mobile payment plug-in (com.unionpay.upomp.lthj), a billing service that is not rebuilt:
 * the members the payment plug-in pieces in com.payment.plugin.core use, so that they build and their actions run
 * against a service that never pays.
 */
package com.unionpay.upomp.lthj.plugin.model;

/** A bank card bound to the payer. */
public class GetBundleBankCardList {
	public String isDefault;
	public String panBank;
	public String panType;
	public String pan;
}
