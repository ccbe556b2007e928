/*
 * Lists the members of a friend circle. Each row shows a name, weekly coins won, a status image
 * looked up from the member's title, and a challenge icon marked on or out by sort order, plus
 * disband, gift and kick or quit buttons. The constructor takes the first member's id as the owner
 * id. getView compares the current user's id from UserInfo with row 0 and with the row itself to
 * decide which buttons show. Listeners in this package read the package-visible fields, while
 * ChallengeHandler and CountdownThread share countdown and cancelled to run the waiting dialog.
 */
package com.solvotro.base.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvotro.R;
import com.solvotro.base.GroupComparator;
import com.solvotro.base.GroupInfo;
import com.solvotro.base.UserInfo;
import com.solvotro.service.ServiceUtils;

import java.util.Collections;
import java.util.List;

/**
 * 朋友圈成员
 * <p>
 * 可以解散朋友圈，踢人，送金币，发起挑战
 * 
 */
public final class CircleMemberAdapter extends BaseAdapter {
	/**
	 * Fields without a modifier are shared with the click listeners, ChallengeHandler and
	 * CountdownThread in this package.
	 */
	Context context = null;
	/**
	 * Receives challenge progress messages; the constructor creates it as a ChallengeHandler bound
	 * to this adapter.
	 */
	Handler countdownHandler;
	/**
	 * Passed to the disband, quit and kick threads that ConfirmClickListener starts.
	 */
	Handler replyHandler;
	List members = null;
	Dialog dialog;
	TextView titleText;
	TextView countdownView;
	/**
	 * Seconds left in the challenge wait. ChallengeHandler sets it to 10, CountdownThread lowers
	 * it once a second, and onChallengeFinished acts on it only while it is above 0.
	 */
	int countdown;
	/**
	 * Set by onChallengeFinished so CountdownThread stops at its next loop check.
	 */
	boolean cancelled = false;
	/**
	 * Id of members[0] taken at construction; moveOwnerToTop uses it to find the owner again after
	 * sorting.
	 */
	private String ownerId;
	private UserInfo manager;
	String targetName;
	String targetIcon;

	public CircleMemberAdapter(Context context, List members, Handler replyHandler) {
		this.context = context;
		this.members = members;
		// The list must not be empty, because element 0 is read here and taken as the owner.
		this.ownerId = ((GroupInfo) this.members.get(0)).getId();
		this.replyHandler = replyHandler;
		manager = UserInfo.getInstance(this.context);
		if (countdownHandler == null) {
			countdownHandler = new ChallengeHandler(this);
		}
	}

	public int getCount() {
		return this.members.size();
	}

	public Object getItem(int position) {
		return this.members.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MemberViewHolder holder;
		if (convertView == null) {
			holder = new MemberViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.circle_member_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.name_text);
			holder.scoreView = (TextView) convertView
					.findViewById(R.id.score_text);
			holder.disbandButton = (ImageButton) convertView.
					findViewById(R.id.disband_button);
			holder.giftButton = (ImageButton) convertView
					.findViewById(R.id.gi_button);
			holder.kickButton = (ImageButton) convertView
					.findViewById(R.id.km_button);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.client_icon);
			holder.challengeIcon = (ImageView) convertView
					.findViewById(R.id.challenge_icon);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}
		// Names longer than 8 characters are cut to their first 8; a 10-character subtitle shows
		// only characters 0 through 7.
		if (((GroupInfo) this.members.get(position)).getSubtitle()
				.length() > 8) {
			holder.nameView.setText(((GroupInfo) this.members.get(position))
					.getSubtitle().subSequence(0, 8));
		} else {
			holder.nameView.setText(((GroupInfo) this.members.get(position))
					.getSubtitle());
		}
		holder.scoreView.setText("周赢金币：" + ((GroupInfo)this.members.get(position)).getNote());
		// Sort order 1 shows the "on" icon, which is hidden on the current user's own row. Any
		// other sort order shows "out" and stays visible. The tag string records which icon is
		// set.
		if (((GroupInfo) this.members.get(position)).getSortOrder() == 1) {
			// 如果是主人则该按钮为不可见
			if (manager.getUserId().equals(
					((GroupInfo) this.members.get(position)).getId())) {
				holder.challengeIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.challengeIcon.setVisibility(View.VISIBLE);
			}
			holder.challengeIcon.setImageResource(R.drawable.on);
			holder.challengeIcon.setTag("on");

		} else {
			holder.challengeIcon.setVisibility(View.VISIBLE);
			holder.challengeIcon.setImageResource(R.drawable.out);
			holder.challengeIcon.setTag("out");
		}
		// initIconMap runs before iconMap is read, and the member's title is the key that picks
		// the status image resource.
		ServiceUtils.initIconMap();
		holder.statusIcon.setImageResource((Integer) ServiceUtils.iconMap.get(
				((GroupInfo) this.members.get(position)).getTitle()));
		// Row 0 is the owner's row, so gift and kick start hidden there. Disband shows only when
		// the current user is that owner; otherwise the gift button is shown again.
		if (position == 0) {
			holder.giftButton.setVisibility(View.GONE);
			holder.kickButton.setVisibility(View.GONE);
			if (isOwner((GroupInfo) this.members.get(position))) {
				holder.disbandButton.setVisibility(View.VISIBLE);
				holder.disbandButton.setOnClickListener(new DisbandClickListener(this));
			} else {
				holder.disbandButton.setVisibility(View.GONE);
				holder.giftButton.setVisibility(View.VISIBLE);
			}
		} else {
			// On the other rows, an owner sees gift and kick on every member, while any other user
			// sees no buttons on their own row and only gift on other rows. For example, owner A
			// viewing member B gets gift and kick, and member B viewing member C gets gift only.
			if (isOwner((GroupInfo) this.members.get(0))) {
				holder.disbandButton.setVisibility(View.GONE);
				holder.giftButton.setVisibility(View.VISIBLE);
				holder.kickButton.setVisibility(View.VISIBLE);
			} else if (isOwner((GroupInfo) this.members.get(position))) {
				holder.disbandButton.setVisibility(View.GONE);
				holder.giftButton.setVisibility(View.GONE);
				holder.kickButton.setVisibility(View.GONE);
			} else {
				holder.disbandButton.setVisibility(View.GONE);
				holder.giftButton.setVisibility(View.VISIBLE);
				holder.kickButton.setVisibility(View.GONE);
			}
		}
		// Listeners are attached on every bind, hidden buttons included, so a recycled row always
		// carries its current position.
		holder.giftButton.setOnClickListener(new HandselClickListener(this, position));
		holder.kickButton.setOnClickListener(new KickOrQuitClickListener(this, position));
		holder.challengeIcon.setOnClickListener(new ChallengeClickListener(this, position));
		return convertView;
	}

	/**
	 * Returns true only when the signed-in user's id equals the group's id. equals is called on
	 * getUserId's result, so that id must not be null.
	 */
	boolean isOwner(GroupInfo group) {
		if (manager.getUserId().equals(group.getId())) {
			return true;
		}
		return false;
	}

	/**
	 * Builds a waiting dialog that cannot be cancelled and keeps it, its title view and its
	 * countdown view in fields so ChallengeHandler can update and dismiss them. The countdown text
	 * stays hidden until message 1 arrives.
	 */
	void showWaitingDialog(String msg) {
		dialog = new Dialog(context, R.style.prompt_dialog);
		View layout = LayoutInflater.from(context).inflate(R.layout.waiting_dialog, null);
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		titleText = (TextView) layout.findViewById(R.id.title);
		countdownView = (TextView) layout.findViewById(R.id.countdown);
		countdownView.setVisibility(View.GONE);
		titleText.setText(msg);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.y = -100;
		window.setAttributes(params);
		dialog.show();
	}

	/**
	 * Asks the user to confirm an action. Yes runs ConfirmClickListener with dialogType (3
	 * disbands, 2 quits, any other value kicks targetUid), and no only closes the dialog. This
	 * dialog is held in a local variable, unlike the waiting dialog.
	 */
	void showConfirmDialog(String msg, int dialogType, String targetUid) {
		Dialog alertDialog = new Dialog(context,
				R.style.prompt_dialog);
		View layout = LayoutInflater.from(context).inflate(R.layout.confirm_dialog, null);
		alertDialog.setContentView(layout);
		ImageButton yesButton = (ImageButton) layout
				.findViewById(R.id.yes_button);
		ImageButton noButton = (ImageButton) layout
				.findViewById(R.id.no_button);
		TextView titleText = (TextView) layout.findViewById(R.id.title);
		titleText.setText(msg);
		Window window = alertDialog.getWindow();
		yesButton.setOnClickListener(new ConfirmClickListener(
				this, alertDialog, dialogType, targetUid));
		noButton.setOnClickListener(new DismissClickListener(this, alertDialog));
		WindowManager.LayoutParams params = window.getAttributes();
		params.y = -100;
		window.setAttributes(params);
		alertDialog.show();
	}

	public String getTargetName() {
		return targetName;
	}

	public String getTargetIcon() {
		return targetIcon;
	}

	/**
	 * Closes the waiting dialog. While the countdown is still above 0, it also marks the challenge
	 * cancelled so CountdownThread stops, and a result of 0 toasts that the target refused. Once
	 * the countdown is 0 or below, it only closes the dialog.
	 */
	public void onChallengeFinished(int result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (countdown > 0) {
			this.cancelled = true;
			if (result == 0) {
				Toast.makeText(context, targetName + "拒绝挑战,寻找下一位挑战者吧!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sorts the members with GroupComparator, then moves the member whose id equals ownerId to
	 * index 0 and refreshes the list. ownerId comes from members[0] in the constructor, before any
	 * sort.
	 */
	public void moveOwnerToTop() {
		Collections.sort(this.members, new GroupComparator());
		List<GroupInfo> groups = this.members;
		String ownerid = this.ownerId;
		ServiceUtils.logDebug("ownerid=" + ownerid);
		GroupInfo owner = null;
		if (groups != null && groups.size() != 0) {
			int index = 0;
			// j holds the size taken before any removal. The break right after remove stops the
			// loop from reading past the shortened list.
			for (int j = groups.size(); index < j; index++) {
				if (ownerid.equals(((GroupInfo) groups.get(index))
						.getId())) {
					owner = (GroupInfo) groups.get(index);
					groups.remove(index);
					break;
				}
			}
		}
		this.members.add(0, owner);
		this.notifyDataSetChanged();
	}

}
