/*
 * Shows four ItemView rows with highlighted titles and forwards a tap on each row to a page on the
 * host activity: product intro, trade rules, withdraw rules and FAQ, in row order. A tap is
 * forwarded only when the activity implements HostActivity; otherwise it does nothing. The fourth
 * row uses the id forth_item and the title string menu_item_tour, so the layout and this code must
 * keep those spellings matched.
 */
package com.teltenor.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltenor.R;
import com.teltenor.callback.HostActivity;
import com.teltenor.view.ItemView;

public final class MenuFragment extends Fragment implements View.OnClickListener {

	private ItemView firstItem, secondItem, thirdItem, fourthItem;

	@Override
	public final void onClick(final View view) {
		// The activity is looked up and cast afresh on every tap, so the fragment holds no
		// reference to its host and still reaches the current one after the activity is
		// re-created.
		switch (view.getId()) {
		case R.id.first_item:
			if (this.getActivity() instanceof HostActivity) {
				((HostActivity) this.getActivity()).showProductIntro();
			}
			break;
		case R.id.second_item:
			if (this.getActivity() instanceof HostActivity) {
				((HostActivity) this.getActivity()).showTradeRules();
			}
			break;
		case R.id.third_item:
			if (this.getActivity() instanceof HostActivity) {
				((HostActivity) this.getActivity()).showWithdrawRules();
			}
			break;
		case R.id.forth_item:
			if (this.getActivity() instanceof HostActivity) {
				((HostActivity) this.getActivity()).showFaq();
			}
			break;
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_menu, container,
				false);

		// extract refers
		this.firstItem = (ItemView) view.findViewById(R.id.first_item);
		this.secondItem = (ItemView) view.findViewById(R.id.second_item);
		this.thirdItem = (ItemView) view.findViewById(R.id.third_item);
		this.fourthItem = (ItemView) view.findViewById(R.id.forth_item);

		// init
		this.firstItem.setTitleHighlighted(R.string.menu_item_one);
		this.secondItem.setTitleHighlighted(R.string.menu_item_two);
		this.thirdItem.setTitleHighlighted(R.string.menu_item_three);
		this.fourthItem.setTitleHighlighted(R.string.menu_item_tour);

		this.firstItem.setOnClickListener(this);
		this.secondItem.setOnClickListener(this);
		this.thirdItem.setOnClickListener(this);
		this.fourthItem.setOnClickListener(this);

		return view;
	}
}
