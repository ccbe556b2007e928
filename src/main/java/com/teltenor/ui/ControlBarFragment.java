/*
 * Builds a bar with three image buttons and a progress bar, and turns each press into a call on
 * the host activity when that activity implements HostCallback; otherwise a press does nothing.
 * While the view is being created, the refresh button is also handed to the host through
 * bindRefreshButton. Each refresh press passes both the progress bar and that button, so the host
 * can drive the two views together.
 */
package com.teltenor.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.teltenor.R;
import com.teltenor.callback.HostCallback;

public final class ControlBarFragment extends Fragment implements
		View.OnClickListener {

	private ProgressBar progressBar;
	private ImageButton shareButton, refreshButton, homeButton;

	/**
	 * INVISIBLE rather than GONE keeps the button's space in the bar. The field is null until
	 * onCreateView has run, so this must be called after the view exists.
	 */
	public final void hideRefreshButton() {
		this.refreshButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		case R.id.control_prev:
			if (this.getActivity() instanceof HostCallback) {
				((HostCallback) this.getActivity()).share();
			}
			break;
		// The button with id control_search is the refresh button, and the progress bar goes along
		// with it to the host.
		case R.id.control_search:
			if (this.getActivity() instanceof HostCallback) {
				((HostCallback) this.getActivity()).refresh(progressBar, refreshButton);
			}
			break;
		case R.id.control_home:
			if (this.getActivity() instanceof HostCallback) {
				((HostCallback) this.getActivity()).showHome();
			}
			break;
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_control_bar,
				container, false);

		// extract refers
		this.shareButton = (ImageButton) view.findViewById(R.id.control_prev);
		this.refreshButton = (ImageButton) view
				.findViewById(R.id.control_search);
		this.homeButton = (ImageButton) view.findViewById(R.id.control_home);
		this.progressBar = (ProgressBar) view.findViewById(R.id.loading_bar);

		this.shareButton.setOnClickListener(this);
		this.refreshButton.setOnClickListener(this);
		this.homeButton.setOnClickListener(this);

		// pass control
		if (this.getActivity() instanceof HostCallback) {
			((HostCallback) this.getActivity()).bindRefreshButton(refreshButton);
		}

		return view;
	}
}
