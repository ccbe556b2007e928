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

/**
 * Expandable list of the user's bound bank cards; groups and child counts are read live from
 * AppState's card list on every call.
 */
public final class BankCardExpandableAdapter extends BaseExpandableListAdapter {

	final BankCardInfoActivity activity;

	public BankCardExpandableAdapter(BankCardInfoActivity bankcardinfo) {
		activity = bankcardinfo;
	}

	@Override
	public Object getChild(int i, int j) {
		return null;
	}

	@Override
	public long getChildId(int i, int j) {
		return j;
	}

	@Override
	public View getChildView(int group, int child, boolean flag, View view,
			ViewGroup viewgroup) {
		// A fresh row is inflated each time and the recycled view is ignored, so rows never carry
		// state over from another position.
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

		case 2:
			textview.setText(ResourceIds.lastCardActionText());
			imageview.setImageResource(ResourceIds.lastCardActionIcon());
			break;
		}
		return view;
	}

	@Override
	public int getChildrenCount(int i) {
		// Must agree with getChildView: a default card has 2 children (first and last entry), any
		// other has 3. Throws if isDefault is null.
		return AppState.getInstance().bankCardList.get(i).isDefault.equals("1") ? 2 : 3;
	}

	@Override
	public Object getGroup(int i) {
		return AppState.getInstance().bankCardList.get(i);
	}

	@Override
	public int getGroupCount() {
		return AppState.getInstance().bankCardList.size();
	}

	@Override
	public long getGroupId(int i) {
		return i;
	}

	@Override
	public View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup) {
		view = LayoutInflater.from(activity).inflate(ResourceIds.cardGroupLayout(), null);
		LineFrameView lineframeview = (LineFrameView) view
				.findViewById(ResourceIds.cardTitleViewId());
		GetBundleBankCardList getbundlebankcardlist = AppState.getInstance().bankCardList.get(i);
		// Label is bank name, formatted card type and the last four PAN digits; a PAN shorter than
		// four characters throws here.
		lineframeview.setLabel((new StringBuilder(
				String.valueOf(getbundlebankcardlist.panBank)))
				.append(
						UiUtils.formatPanType(getbundlebankcardlist.panType))
				.append(
						getbundlebankcardlist.pan.subSequence(
								getbundlebankcardlist.pan.length() - 4,
								getbundlebankcardlist.pan.length()))
				.toString());
		ImageView imageview = (ImageView) view.findViewById(ResourceIds.cardStateIconId());
		if ("1".equals(getbundlebankcardlist.isDefault)) {
			// Visibility 0 shows the default-card mark and 4 hides it while still keeping its
			// space in the layout.
			view.findViewById(ResourceIds.defaultCardMarkId()).setVisibility(0);
			imageview.setBackgroundResource(ResourceIds.defaultCardBackground());
		} else {
			view.findViewById(ResourceIds.defaultCardMarkId()).setVisibility(4);
			imageview.setBackgroundResource(ResourceIds.normalCardBackground());
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int i, int j) {
		return true;
	}

	@Override
	public void onGroupCollapsed(int i) {
		super.onGroupCollapsed(i);
	}

	@Override
	public void onGroupExpanded(int i) {
		super.onGroupExpanded(i);
	}
}
