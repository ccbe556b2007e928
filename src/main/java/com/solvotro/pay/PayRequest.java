package com.solvotro.pay;

/**
 * 支付请求: marks that a payment was handed to the plug-in.
 */
public final class PayRequest {
}
