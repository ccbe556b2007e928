/*
 * Shows a title text and a back button. A tap on the button calls goBack on the host activity if
 * that activity implements HostActivity.
 */
package com.teltenor.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teltenor.R;
import com.teltenor.callback.HostActivity;

public final class TitleBarFragment extends Fragment implements View.OnClickListener {
	// UI refers
	private ImageButton button;
	private TextView titleView;

	/*
	 * external utils
	 */
	public final void setTitle(final String title) {
		// A title set before onCreateView is dropped, not stored, so it must be set again once the
		// view exists.
		if (this.titleView != null) {
			this.titleView.setText(title);
		}
	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		// The back button reuses the id control_prev, the same id the control bar gives its share
		// button. Each fragment only receives clicks from its own buttons, so the two never clash.
		case R.id.control_prev:
			if (this.getActivity() instanceof HostActivity) {
				((HostActivity) this.getActivity()).goBack();
			}
			break;
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_title_bar,
				container, false);

		// extract refers
		this.button = (ImageButton) view.findViewById(R.id.control_prev);
		this.titleView = (TextView) view.findViewById(R.id.title_console);

		this.button.setOnClickListener(this);

		return view;
	}
}
