/*
 * Sends a challenge to the circle member at the clicked position unless ServiceUtils.isThrottled
 * is true. A member whose sort order is 0 gets an offline toast instead. Otherwise a
 * ChallengeThread starts with the adapter's countdownHandler, the target's subtitle and title are
 * stored on the adapter, and the waiting dialog opens.
 */
package com.solvotro.base.adapter;

import android.view.View;
import android.widget.Toast;

import com.solvotro.base.GroupInfo;
import com.solvotro.service.ServiceUtils;
import com.solvotro.task.ChallengeThread;

// 挑战
final class ChallengeClickListener implements View.OnClickListener {
	private final int position;

	final CircleMemberAdapter adapter;
	ChallengeClickListener(CircleMemberAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View view) {
		if (!ServiceUtils.isThrottled()) {
			GroupInfo member = (GroupInfo) adapter.members.get(position);
			if (member.getSortOrder() == 0) {
				Toast.makeText(adapter.context, "对方不在线！", Toast.LENGTH_SHORT)
						.show();
			} else {
				new ChallengeThread(adapter.context,
						Integer.valueOf(member.getId()),
						adapter.countdownHandler).start();
				// targetName is set before showWaitingDialog builds its message, and
				// ChallengeHandler reads it again later for the waiting text.
				adapter.targetName = member.getSubtitle();
				adapter.targetIcon = member.getTitle();
				adapter.showWaitingDialog("正在向" + adapter.targetName + "发起挑战........");
			}
		}
	}
}
