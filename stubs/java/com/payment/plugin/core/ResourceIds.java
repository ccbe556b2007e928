/*
 * Stand-in for the UnionPay payment plug-in's resource ids (a billing service, not rebuilt): the app's own
 * resources of the same use.
 */
package com.payment.plugin.core;

import com.example.k_line.R;

public class ResourceIds {
	public static int invalidMobileNumberText() {
		return R.string.upomp_invalid_mobile;
	}

	public static int sendingCodeText() {
		return R.string.upomp_sending_code;
	}

	public static int cardGroupLayout() {
		return R.layout.upomp_card_group;
	}

	public static int cardTitleViewId() {
		return R.id.upomp_card_title;
	}

	public static int cardStateIconId() {
		return R.id.upomp_card_state;
	}

	public static int defaultCardMarkId() {
		return R.id.upomp_card_default_mark;
	}

	public static int defaultCardBackground() {
		return R.drawable.dialog_btn_bg;
	}

	public static int normalCardBackground() {
		return R.drawable.dialog_btn_bg_trans;
	}

	public static int cardChildLayout() {
		return R.layout.upomp_card_child;
	}

	public static int cardChildTextId() {
		return R.id.upomp_card_child_text;
	}

	public static int cardChildIconId() {
		return R.id.upomp_card_child_icon;
	}

	public static int firstCardActionText() {
		return R.string.upomp_card_details;
	}

	public static int firstCardActionIcon() {
		return R.drawable.radio_off;
	}

	public static int setDefaultCardActionText() {
		return R.string.upomp_card_set_default;
	}

	public static int setDefaultCardActionIcon() {
		return R.drawable.radio_on;
	}

	public static int lastCardActionText() {
		return R.string.upomp_card_remove;
	}

	public static int lastCardActionIcon() {
		return R.drawable.ic_forbidden;
	}
}
