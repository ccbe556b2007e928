package com.teltenor.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.teltenor.adapter.ClaimAdapter;
import com.teltenor.bankbind.TaskGiftThread;
import com.teltenor.model.RankEntry;

import java.util.List;

/**
 * Dispatches worker results for ResultListFragment: -1 and 0 show error toasts, 1 draws the list,
 * 2 starts a claim, 3 marks a claimed entry.
 */
final class ResultHandler extends Handler {
	final ResultListFragment fragment;

	ResultHandler(final ResultListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(final Message message) {
		// A reply that comes after the page was left has no screen to show on.
		if (fragment.getActivity() == null)
			return;
		switch (message.what) {
		case -1:
			// connection error
			Toast.makeText(this.fragment.getActivity(), "无法连接服务器!",
					Toast.LENGTH_SHORT).show();
			break;
		case 0:
			// data error
			Toast.makeText(this.fragment.getActivity(), "数据异常!",
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			// draw list
			this.fragment.items = (List) message.obj;
			if (this.fragment.items != null) {
				// The adapter gets the fragment's handler so that list rows can post claim
				// messages (what 2) back here.
				this.fragment.adapter = new ClaimAdapter(
						this.fragment.getActivity(), this.fragment.items,
						this.fragment.handler);
				this.fragment.listView.setDividerHeight(0);
				this.fragment.listView.setAdapter(this.fragment.adapter);
			}
			break;
		case 2:
			// claim
			final int rank = (Integer) message.obj;
			// The claim result comes back on the same handler, as what 3 carrying the claimed
			// rank.
			new TaskGiftThread(this.fragment.getActivity(), this.fragment.handler,
					rank).start();
			break;
		case 3:
			// accept result
			final int lastEntryRank = (Integer) message.obj;
			Toast.makeText(this.fragment.getActivity(), "领取成功!", Toast.LENGTH_SHORT)
					.show();
			// Only the first entry whose task id matches is updated; if none matches, the list is
			// just redrawn unchanged.
			if (this.fragment.items != null) {
				final int itemNum = this.fragment.items.size();
				for (int index = 0; index < itemNum; index++) {
					if (lastEntryRank == ((RankEntry) this.fragment.items
							.get(index)).getTaskId()) {
						((RankEntry) this.fragment.items.get(index)).setClaimed(1);
						break;
					}
				}
				// Reads adapter, which only case 1 sets, so a claim result must follow a
				// successful list load.
				this.fragment.adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
