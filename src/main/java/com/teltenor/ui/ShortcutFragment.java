/*
 * Shows three ItemView shortcuts with highlighted titles and forwards a tap to the host activity:
 * open withdraw, add card, or show withdraw detail, in row order. Nothing happens when the host
 * does not implement HostActivity.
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

public final class ShortcutFragment extends Fragment implements View.OnClickListener {

	private ItemView firstItem, secondItem, thirdItem;

	@Override
	public final void onClick(final View view) {
		// Dispatch uses only the clicked view's id, so it does not depend on the item fields.
		// Those fields are null until onCreateView assigns them.
		switch (view.getId()) {
		case R.id.shortcut_first_item:
			if (this.getActivity() instanceof HostActivity) {
				((HostActivity) this.getActivity()).openWithdraw();
			}
			break;
		case R.id.shortcut_second_item:
			if (this.getActivity() instanceof HostActivity) {
				((HostActivity) this.getActivity()).onAddCard();
			}
			break;
		case R.id.shortcut_third_item:
			if (this.getActivity() instanceof HostActivity) {
				((HostActivity) this.getActivity()).showWithdrawDetail();
			}
			break;
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_shortcut,
				container, false);

		// extract refers
		this.firstItem = (ItemView) view.findViewById(R.id.shortcut_first_item);
		this.secondItem = (ItemView) view
				.findViewById(R.id.shortcut_second_item);
		this.thirdItem = (ItemView) view.findViewById(R.id.shortcut_third_item);

		// init
		this.firstItem.setTitleHighlighted(R.string.item_one_title);
		this.secondItem.setTitleHighlighted(R.string.item_two_title);
		this.thirdItem.setTitleHighlighted(R.string.item_three_title);

		this.firstItem.setOnClickListener(this);
		this.secondItem.setOnClickListener(this);
		this.thirdItem.setOnClickListener(this);

		return view;
	}
}
