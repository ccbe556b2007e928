package com.solvotro.ui;

import com.solvotro.R;

import android.view.View;
import android.widget.ImageButton;

/**
 * Marks the first of the three radio buttons as selected, clears the other two, and sets the
 * current id to "0".
 */
final class DialogColorButtonListener implements View.OnClickListener {

	final DialogActivity activity;
	private final ImageButton button;
	private final ImageButton button1;
	private final ImageButton button2;

	DialogColorButtonListener(DialogActivity d, ImageButton imagebutton,
			ImageButton imagebutton1, ImageButton imagebutton2) {
		super();
		activity = d;
		button = imagebutton;
		button1 = imagebutton1;
		button2 = imagebutton2;
	}

	public final void onClick(View view) {
		button.setImageResource(R.drawable.radio_on);
		button1.setImageResource(R.drawable.radio_off);
		button2.setImageResource(R.drawable.radio_off);
		activity.currentCfId = "0";
	}
}
