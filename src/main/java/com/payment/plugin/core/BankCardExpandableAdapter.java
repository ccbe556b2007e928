/*
 * Presents the bank card list held in AppState as an expandable list, with one group row per card
 * and two or three action rows under it. Every group and child row is inflated fresh from
 * ResourceIds layouts, and the recycled view passed in is ignored. A card whose isDefault is "1"
 * gets a visible default mark, a different icon background and only two children. getChildrenCount
 * and getChildView both apply that rule, so a change to one needs the matching change in the
 * other.
 */
package com.payment.plugin.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unionpay.upomp.lthj.plugin.model.GetBundleBankCardList;
import com.unionpay.upomp.lthj.plugin.ui.BankCardInfoActivity;
import com.unionpay.upomp.lthj.widget.LineFrameView;

public final class BankCardExpandableAdapter extends BaseExpandableListAdapter {

	final BankCardInfoActivity activity;

	public BankCardExpandableAdapter(BankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object getChild(int group, int child) {
		return null;
	}

	@Override
	public long getChildId(int group, int child) {
		return child;
	}

	@Override
	public View getChildView(int group, int child, boolean isLastChild, View view,
			ViewGroup parent) {
		// The view argument is overwritten, so no row is reused; each call inflates a new layout
		// with no parent.
		view = LayoutInflater.from(activity).inflate(ResourceIds.cardChildLayout(), null);
		TextView textview = (TextView) view.findViewById(ResourceIds.cardChildTextId());
		ImageView imageview = (ImageView) view.findViewById(ResourceIds.cardChildIconId());
		switch (child) {
		case 0:
			textview.setText(ResourceIds.firstCardActionText());
			imageview.setImageResource(ResourceIds.firstCardActionIcon());
			break;

		case 1:
			// the default card has no set-default entry, so its second child shows the last entry
			if (!"1".equals(AppState.getInstance().bankCardList.get(group).isDefault)) {
				textview.setText(ResourceIds.setDefaultCardActionText());
				imageview.setImageResource(ResourceIds.setDefaultCardActionIcon());
				break;
			}

		// Reached directly for child 2 of a non-default card, or by falling out of case 1 when the
		// card is default, because case 1 only breaks inside its if.
		case 2:
			textview.setText(ResourceIds.lastCardActionText());
			imageview.setImageResource(ResourceIds.lastCardActionIcon());
			break;
		}
		return view;
	}

	@Override
	public int getChildrenCount(int group) {
		// A default card has 2 rows (first action, last action); any other card has 3 (first
		// action, set default, last action).
		return AppState.getInstance().bankCardList.get(group).isDefault.equals("1") ? 2 : 3;
	}

	@Override
	public Object getGroup(int group) {
		return AppState.getInstance().bankCardList.get(group);
	}

	@Override
	public int getGroupCount() {
		return AppState.getInstance().bankCardList.size();
	}

	@Override
	public long getGroupId(int group) {
		return group;
	}

	@Override
	public View getGroupView(int group, boolean isExpanded, View view, ViewGroup parent) {
		view = LayoutInflater.from(activity).inflate(ResourceIds.cardGroupLayout(), null);
		LineFrameView titleView = (LineFrameView) view
				.findViewById(ResourceIds.cardTitleViewId());
		GetBundleBankCardList card = AppState.getInstance().bankCardList.get(group);
		// Label is the bank name, the formatted card type, then the last four characters of pan;
		// for a pan ending in "1234" the label ends in "1234". A pan shorter than four characters
		// makes the start index negative, and subSequence throws.
		titleView.setLabel(card.panBank + UiUtils.formatPanType(card.panType)
				+ card.pan.subSequence(card.pan.length() - 4, card.pan.length()));
		ImageView imageview = (ImageView) view.findViewById(ResourceIds.cardStateIconId());
		if ("1".equals(card.isDefault)) {
			view.findViewById(ResourceIds.defaultCardMarkId()).setVisibility(View.VISIBLE);
			imageview.setBackgroundResource(ResourceIds.defaultCardBackground());
		} else {
			view.findViewById(ResourceIds.defaultCardMarkId()).setVisibility(View.INVISIBLE);
			imageview.setBackgroundResource(ResourceIds.normalCardBackground());
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		// Group and child ids are plain positions, so they change whenever the card list changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int group, int child) {
		return true;
	}

	@Override
	public void onGroupCollapsed(int group) {
		super.onGroupCollapsed(group);
	}

	@Override
	public void onGroupExpanded(int group) {
		super.onGroupExpanded(group);
	}
}
