/*
 * Opens the confirm dialog that asks whether to disband the circle, with type 3 and no target id,
 * so confirming starts DismissGroupThread.
 */
package com.solvotro.base.adapter;

import android.view.View;

// 解散朋友圈
final class DisbandClickListener implements View.OnClickListener {
	final CircleMemberAdapter adapter;
	DisbandClickListener(CircleMemberAdapter adapter) {
		this.adapter = adapter;
	}
	
	public final void onClick(View view) {
		adapter.showConfirmDialog("你是否要解散此朋友圈？", 3, "");
	}
}
