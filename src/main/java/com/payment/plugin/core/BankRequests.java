package com.payment.plugin.core;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.unionpay.upomp.lthj.plugin.model.HeadData;
import com.unionpay.upomp.lthj.plugin.ui.UIResponseListener;

public final class BankRequests {

	public static void queryBankBindList(UIResponseListener uiresponselistener,
			Context context) {
		PanBankBindListRequest panbankbindlistrequest = new PanBankBindListRequest();
		panbankbindlistrequest.setHeadData(HeadData.createHeadData("GetPanBankBindList.Req",
				context));
		panbankbindlistrequest.setQuery(AppState.getInstance().bindListQuery
				.toString());
		// Send failures are printed and passed to the listener.
		try {
			BankRequestSender.getInstance().send(panbankbindlistrequest,
					uiresponselistener, context, true, true);
		} catch (Exception exception) {
			exception.printStackTrace();
			uiresponselistener.errorCallBack(exception.toString());
		}
	}

	public static void queryBankInfo(UIResponseListener uiresponselistener,
			Context context, String s, String s1, boolean flag) {
		BankInfoRequest bankinforequest = new BankInfoRequest();
		bankinforequest.setHeadData(HeadData.createHeadData("GetBankInfo.Req", context));
		// The login name is only attached when flag is set.
		if (flag)
			bankinforequest.setLoginName(AppState.getInstance().loginName);
		bankinforequest.setCardNumber(s);
		bankinforequest.setCardType(s1);
		try {
			BankRequestSender.getInstance().send(bankinforequest,
					uiresponselistener, context, true, true);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public static void requestMobileCode(String s, String s1, int i,
			UIResponseListener uiresponselistener, Context context, Button button) {
		String s2 = s.trim();
		boolean flag;
		// Only the trimmed length is checked: it must be exactly 11 characters, with no digit
		// check.
		if (TextUtils.isEmpty(s2) || s2.length() != 11) {
			UiUtils.showMessage(context, context
					.getString(ResourceIds.invalidMobileNumberText()));
			flag = false;
		} else {
			flag = true;
		}
		if (flag) {
			// The button stays disabled while the code is sent; a failed send gives it back.
			CharSequence label = button.getText();
			button.setText(ResourceIds.sendingCodeText());
			button.setEnabled(false);
			MobileMacRequest mobilemacrequest = new MobileMacRequest();
			mobilemacrequest.setCardNumber(s1);
			mobilemacrequest.setHeadData(HeadData.createHeadData("GetMobileMac.Req",
					context));
			// The trimmed value that was validated is sent.
			mobilemacrequest.setMobileNumber(s2);
			// Code type is sent as its decimal text, for example 6 becomes "6".
			mobilemacrequest.setMacType((new StringBuilder()).append(i).toString());
			try {
				// Unlike the queries above, the third send argument is false here.
				BankRequestSender.getInstance().send(mobilemacrequest,
						uiresponselistener, context, false, true);
			} catch (Exception exception) {
				exception.printStackTrace();
				button.setText(label);
				button.setEnabled(true);
				uiresponselistener.errorCallBack(exception.toString());
			}
		}
	}
}
