/*
 * Static helpers that build protocol requests for the card bind list, bank info and mobile
 * verification codes, then hand them to the BankRequestSender singleton. Each helper tags its
 * request head with an operation name and fills fields from its arguments or AppState before
 * sending. The helpers differ when send throws: the bind list and mobile code helpers report the
 * error to the listener, while the bank info helper only prints it.
 */
package com.payment.plugin.core;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.unionpay.upomp.lthj.plugin.model.HeadData;
import com.unionpay.upomp.lthj.plugin.ui.UIResponseListener;

public final class BankRequests {

	public static void queryBankBindList(UIResponseListener listener,
			Context context) {
		PanBankBindListRequest request = new PanBankBindListRequest();
		request.setHeadData(HeadData.createHeadData("GetPanBankBindList.Req",
				context));
		// The query text is read from AppState at call time.
		request.setQuery(AppState.getInstance().bindListQuery
				.toString());
		// Send failures are printed and passed to the listener.
		try {
			BankRequestSender.getInstance().send(request,
					listener, context, true, true);
		} catch (Exception exception) {
			exception.printStackTrace();
			listener.errorCallBack(exception.toString());
		}
	}

	public static void queryBankInfo(UIResponseListener listener,
			Context context, String cardNumber, String cardType, boolean withLoginName) {
		BankInfoRequest request = new BankInfoRequest();
		request.setHeadData(HeadData.createHeadData("GetBankInfo.Req", context));
		// The login name is added only when the caller asks for it; otherwise the request carries
		// none.
		if (withLoginName)
			request.setLoginName(AppState.getInstance().loginName);
		request.setCardNumber(cardNumber);
		request.setCardType(cardType);
		try {
			BankRequestSender.getInstance().send(request,
					listener, context, true, true);
		} catch (Exception exception) {
			// The failure is printed only, and the listener gets no callback.
			exception.printStackTrace();
		}
	}

	public static void requestMobileCode(String mobileNumber, String cardNumber, int macType,
			UIResponseListener listener, Context context, Button button) {
		String mobile = mobileNumber.trim();
		boolean valid;
		// Only the length is checked, after trimming: " 12345678901 " passes, while "1234567890"
		// shows the error message and nothing is sent.
		if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
			UiUtils.showMessage(context, context
					.getString(ResourceIds.invalidMobileNumberText()));
			valid = false;
		} else {
			valid = true;
		}
		if (valid) {
			// The button stays disabled while the code is sent; a failed send gives it back.
			CharSequence label = button.getText();
			button.setText(ResourceIds.sendingCodeText());
			button.setEnabled(false);
			MobileMacRequest request = new MobileMacRequest();
			request.setCardNumber(cardNumber);
			request.setHeadData(HeadData.createHeadData("GetMobileMac.Req",
					context));
			// The trimmed value that was validated is sent.
			request.setMobileNumber(mobile);
			request.setMacType(String.valueOf(macType));
			try {
				BankRequestSender.getInstance().send(request,
						listener, context, false, true);
			} catch (Exception exception) {
				exception.printStackTrace();
				button.setText(label);
				button.setEnabled(true);
				listener.errorCallBack(exception.toString());
			}
		}
	}
}
