/*
 * Stand-in for the UnionPay mobile payment plug-in (com.unionpay.upomp.lthj), a billing service that is not rebuilt:
 * the members the payment plug-in pieces in com.payment.plugin.core use, so that they build and their actions run
 * against a service that never pays.
 */
package com.unionpay.upomp.lthj.plugin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/** The plug-in's home screen: a mobile number, its send-code button and a panel that folds. */
public class HomeActivity extends Activity implements UIResponseListener {
	private EditText mobileInput;
	private Button sendCodeButton;
	private View toggleView;
	/** The last of the two home actions taken, 1 or 2. */
	public int lastAction;

	/** The screen that hosts the plug-in's pages. */
	public class Host {
		public void quitNotice() {
			finish();
		}

		public void changeSubActivity(Intent intent) {
			startActivity(intent);
		}
	}

	private final Host host = new Host();

	public Host getHostActivity() {
		return host;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		mobileInput = new EditText(this);
		sendCodeButton = new Button(this);
		sendCodeButton.setText("获取验证码");
		toggleView = new TextView(this);
		layout.addView(mobileInput);
		layout.addView(sendCodeButton);
		layout.addView(toggleView);
		setContentView(layout);
	}

	@Override
	public void errorCallBack(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public static void handleFirstClick(HomeActivity activity) {
		activity.lastAction = 1;
	}

	public static void handleSecondClick(HomeActivity activity) {
		activity.lastAction = 2;
	}

	public static View getToggleView(HomeActivity activity) {
		return activity.toggleView;
	}

	public static void toggleView(HomeActivity activity, View view, boolean shown) {
		view.setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	public static TextView getMobileNumberInput(HomeActivity activity) {
		return activity.mobileInput;
	}

	public static Button getSendCodeButton(HomeActivity activity) {
		return activity.sendCodeButton;
	}
}
