/*
 * Stand-in for the UnionPay mobile payment plug-in (com.unionpay.upomp.lthj), a billing service that is not rebuilt:
 * the members the payment plug-in pieces in com.payment.plugin.core use, so that they build and their actions run
 * against a service that never pays.
 */
package com.unionpay.upomp.lthj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A framed line with a label. */
public class LineFrameView extends TextView {
	public LineFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLabel(String label) {
		setText(label);
	}
}
