/*
 * Carries the merchant id, order id, order time and signature of one payment order through plain
 * getters and setters. ACTION_CMD copies the plug-in configuration's name constant so that callers
 * can use it as the payment command.
 */
package com.solvotro.pay;

import com.solvotro.config2.PayPluginConfig;

/**
 * 银联支付订单: the order the shop's server returns, handed to the payment plug-in.
 */
public final class PayOrder {
	/** The plug-in's command for a payment. */
	public static final String ACTION_CMD = PayPluginConfig.PLUGIN_NAME;

	private String merchantId;
	private String merchantOrderId;
	private String merchantOrderTime;
	private String sign;

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantOrderId() {
		return merchantOrderId;
	}

	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}

	public String getMerchantOrderTime() {
		return merchantOrderTime;
	}

	public void setMerchantOrderTime(String merchantOrderTime) {
		this.merchantOrderTime = merchantOrderTime;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
