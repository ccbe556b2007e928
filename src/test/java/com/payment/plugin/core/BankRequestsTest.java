/*
 * Checks the plug-in's send-code button under HomeSendCodeClickListener. A ten-digit mobile number
 * gets a toast and nothing is sent. An eleven-digit number queues one MobileMacRequest with mac
 * type 6 and application GetMobileMac.Req, and the button becomes disabled. Once the main looper
 * runs, a toast says the payment service is unavailable.
 */
package com.payment.plugin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.unionpay.upomp.lthj.plugin.ui.HomeActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BankRequestsTest {

	@Test
	public void theSmsCodeRequestChecksTheNumberThenGoesToThePluginsServiceWhichIsNotThere() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Button send = HomeActivity.getSendCodeButton(home);
		TextView mobile = HomeActivity.getMobileNumberInput(home);
		send.setOnClickListener(new HomeSendCodeClickListener(home));
		// The sender is a singleton shared across tests, so the size before the clicks is the
		// baseline for both checks.
		int sent = BankRequestSender.getInstance().sent.size();

		// Ten digits is one short of a mobile number, so the listener must stop at validation.
		mobile.setText("1381234567");
		send.performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, BankRequestSender.getInstance().sent.size());

		mobile.setText("13812345678");
		send.performClick();
		// The request just sent sits at index sent, the first slot after the baseline.
		MobileMacRequest request = (MobileMacRequest) BankRequestSender.getInstance().sent.get(sent);
		assertEquals("13812345678", request.mobileNumber);
		assertEquals("6", request.macType);
		assertEquals("GetMobileMac.Req", request.getHeadData().application);
		assertTrue(!send.isEnabled());
		// Running the queued main-thread work delivers the failed send, which the latest toast
		// reports.
		ShadowLooper.idleMainLooper();
		assertEquals("银联支付服务不可用", ShadowToast.getTextOfLatestToast());
	}
}
