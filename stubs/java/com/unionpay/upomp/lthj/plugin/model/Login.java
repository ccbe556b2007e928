/*
 * Stand-in for the UnionPay mobile payment plug-in (com.unionpay.upomp.lthj), a billing service that is not rebuilt:
 * the members the payment plug-in pieces in com.payment.plugin.core use, so that they build and their actions run
 * against a service that never pays.
 */
package com.unionpay.upomp.lthj.plugin.model;

public class Login extends Data {
	public String loginName;
	public String password;
	public String validateCode;
	public String mobileNumber;
	public String email;
	public String welcome;
}
