/*
 * Draws a row of four text tabs, marks the tapped one with the selected background and reports its
 * index to a host activity that implements TabSelectListener. The indexes run 0 to 3 from left to
 * right. Only backgrounds change on selection: the other three tabs are cleared to no drawable.
 * resetTabs highlights the first tab without reporting anything, so the host must show the
 * matching content itself.
 */
package com.teltenor.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltenor.R;

public final class TabFragment extends Fragment implements View.OnClickListener {

	private TextView firstTab, secondTab, thirdTab, fourthTab;
	private Drawable unselectedBackground, selectedBackground;
	private ColorStateList textColor;

	/**
	 * Clearing all four before setting the chosen one leaves exactly one tab highlighted,
	 * whichever tab was selected before. The callback fires even when the same tab is tapped
	 * again.
	 */
	private void selectTab(final TextView view, final int index) {
		this.firstTab.setBackgroundDrawable(null);
		this.secondTab.setBackgroundDrawable(null);
		this.thirdTab.setBackgroundDrawable(null);
		this.fourthTab.setBackgroundDrawable(null);
		view.setBackgroundDrawable(this.selectedBackground);
		// fire callback
		if (this.getActivity() instanceof TabSelectListener) {
			((TabSelectListener) this.getActivity()).onTabSelected(index);
		}
	}

	/*
	 * external utils
	 */
	public final void resetTabs() {
		// Must run after onCreateView, because the tab fields are null before then.
		this.firstTab.setBackgroundDrawable(null);
		this.secondTab.setBackgroundDrawable(null);
		this.thirdTab.setBackgroundDrawable(null);
		this.fourthTab.setBackgroundDrawable(null);
		this.firstTab.setBackgroundDrawable(this.selectedBackground);
	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		case R.id.tab_one:
			this.selectTab(this.firstTab, 0);
			break;
		case R.id.tab_two:
			this.selectTab(this.secondTab, 1);
			break;
		case R.id.tab_three:
			this.selectTab(this.thirdTab, 2);
			break;
		case R.id.tab_four:
			this.selectTab(this.fourthTab, 3);
			break;
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_tab, container,
				false);

		// extract refers
		this.firstTab = (TextView) view.findViewById(R.id.tab_one);
		this.secondTab = (TextView) view.findViewById(R.id.tab_two);
		this.thirdTab = (TextView) view.findViewById(R.id.tab_three);
		this.fourthTab = (TextView) view.findViewById(R.id.tab_four);
		this.selectedBackground = this.getResources().getDrawable(
				R.drawable.tab_selected_bg);
		this.unselectedBackground = this.getResources().getDrawable(
				R.drawable.tab_bg);
		this.textColor = this.getActivity().getBaseContext().getResources()
				.getColorStateList(R.color.tab_grey_table);

		this.firstTab.setOnClickListener(this);
		this.secondTab.setOnClickListener(this);
		this.thirdTab.setOnClickListener(this);
		this.fourthTab.setOnClickListener(this);

		return view;
	}
}
