/*
 * Stand-in for the UnionPay mobile payment plug-in (com.unionpay.upomp.lthj), a billing service that is not rebuilt:
 * the members the payment plug-in pieces in com.payment.plugin.core use, so that they build and their actions run
 * against a service that never pays.
 */
package com.unionpay.upomp.lthj.plugin.model;

public class QuickRegister extends Data {
	public String loginName;
	public String password;
	public String merchantOrderTime;
	public String welcome;
	public String secureQuestion;
	public String secureAnswer;
	public String merchantId;
	public String merchantOrderId;
}
