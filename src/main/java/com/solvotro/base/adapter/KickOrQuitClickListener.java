/*
 * Chooses the confirm dialog for this button. When the current user is the member at row 0, it
 * asks to kick the clicked member, with type 1 and that member's id. Otherwise it asks to leave
 * the circle, with type 2 and an empty id.
 */
package com.solvotro.base.adapter;

import android.view.View;

import com.solvotro.base.GroupInfo;

// 踢人或退出朋友圈
final class KickOrQuitClickListener implements View.OnClickListener {
	private final int position;

	final CircleMemberAdapter adapter;

	KickOrQuitClickListener(CircleMemberAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}

	public final void onClick(View view) {
		String msg;
		int type;
		String targetUid;
		if (adapter.isOwner((GroupInfo) adapter.members.get(0))) {
			msg = "你是否要将此人踢出朋友圈？";
			type = 1;
			targetUid = ((GroupInfo) adapter.members.get(position)).getId();
		} else {
			msg = "你是否确定要退出此圈子？";
			type = 2;
			targetUid = "";
		}
		adapter.showConfirmDialog(msg, type, targetUid);
	}
}
