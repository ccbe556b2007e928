/*
 * Toggles one row's detail panel on each click, pairing the hidden state with a right arrow and
 * the shown state with a down arrow.
 */
package com.solvotro.base.adapter;

import com.solvotro.R;

import android.view.View;

final class ExpandToggleClickListener implements View.OnClickListener {
	final ExpandableAdapter adapter;
	private final ItemViewHolder holder;

	ExpandToggleClickListener(ExpandableAdapter adapter,ItemViewHolder holder) {
		this.adapter=adapter;
		this.holder=holder;
	}

	public final void onClick(View view) {
		// isShown also requires every ancestor to be visible, so a panel under a hidden parent
		// counts as collapsed and gets expanded.
		if(this.holder.rightLayout.isShown()){
			this.holder.rightLayout.setVisibility(View.GONE);
			holder.statusIcon.setImageResource(R.drawable.contact_arrow_right);
		}else{
			this.holder.rightLayout.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(R.drawable.contact_arrow_down);
		}
	}
}
