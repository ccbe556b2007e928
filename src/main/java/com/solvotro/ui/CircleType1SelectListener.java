/*
 * Click handler for one of three image buttons acting as a radio group. The clicked choice, passed
 * as button, gets radio_on and the other two get radio_off. The activity's currentCfId is set to
 * "0" in the same click, so the picture and the stored choice change together.
 */
package com.solvotro.ui;

import com.solvotro.R;

import android.view.View;
import android.widget.ImageButton;

final class CircleType1SelectListener implements View.OnClickListener {

	final DialogActivity activity;
	private final ImageButton button;
	private final ImageButton button1;
	private final ImageButton button2;

	CircleType1SelectListener(DialogActivity activity, ImageButton button,
			ImageButton button1, ImageButton button2) {
		super();
		this.activity = activity;
		this.button = button;
		this.button1 = button1;
		this.button2 = button2;
	}

	public final void onClick(View view) {
		button.setImageResource(R.drawable.radio_on);
		button1.setImageResource(R.drawable.radio_off);
		button2.setImageResource(R.drawable.radio_off);
		// The id is stored as a string; "0" identifies this choice among the three.
		activity.currentCfId = "0";
	}
}
