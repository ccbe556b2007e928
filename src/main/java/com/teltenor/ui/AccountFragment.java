/*
 * Builds the account page from the UserInfo instance for the host activity: onCreateView looks up
 * the header views and five ItemView entries, then calls refreshView to fill in the avatar, name,
 * UID and balance and to register click listeners. onClick turns each view id into an entry index
 * from 0 to 4. handleItemSelected sends that index, with the matching entry's title, to the host
 * activity when it implements HostCallback. refreshView reads views and the user that onCreateView
 * sets, so it can only run after onCreateView.
 */
package com.teltenor.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvotro.base.UserInfo;
import com.solvotro.service.ServiceUtils;
import com.teltenor.R;
import com.teltenor.callback.HostCallback;
import com.teltenor.view.ContestsRoundImageView;
import com.teltenor.view.ItemView;

/**
 * Account page with the user header and five entries that forward to HostCallback.openTrendPage.
 */
public final class AccountFragment extends Fragment implements View.OnClickListener {

	private ImageButton backButton;
	private ImageButton menuButton;
	private TextView titleText;
	private ImageButton settingsButton;
	/**
	 * The five entries map to indices 0 to 4 in this order in handleItemSelected and onClick:
	 * withdraw, task, message, help, feedback.
	 */
	private ItemView withdrawItem;
	private ItemView taskItem;
	private ItemView messageItem;
	private ItemView helpItem;
	private ItemView feedbackItem;
	private TextView uidText;
	private TextView balanceText;
	private ContestsRoundImageView avatarView;

	/**
	 * Set in onCreateView just before refreshView, which reads it at once.
	 */
	private UserInfo user;

	/**
	 * 处理点击item.
	 */
	private void handleItemSelected(int id) {
		// An unknown id still calls openTrendPage, with an empty title.
		String title = "";
		// When the host activity doesn't implement HostCallback the click is dropped and no title
		// is read.
		if (getActivity() instanceof HostCallback) {
			HostCallback callback = (HostCallback) getActivity();
			// Titles are read from the entries at click time, so they are the ones refreshView
			// set; for example, id 2 sends the message entry's title.
			switch (id) {
			case 0:
				title = withdrawItem.getTitle();
				break;
			case 1:
				title = taskItem.getTitle();
				break;
			case 2:
				title = messageItem.getTitle();
				break;
			case 3:
				title = helpItem.getTitle();
				break;
			case 4:
				title = feedbackItem.getTitle();
				break;
			}
			callback.openTrendPage(id, title);
		}
	}

	/**
	 * 刷新界面
	 * */
	public void refreshView() {
		// ServiceUtils.iconMap maps the user's figure key to a drawable id, and a key with no
		// entry falls back to female_1.
		if (ServiceUtils.iconMap.get(user.getFigureKey()) == null) {
			avatarView.setImageResource(R.drawable.female_1);
		} else {
			avatarView.setImageResource((Integer) ServiceUtils.iconMap
					.get(user.getFigureKey()));
		}
		ImageButton settingsButton = this.settingsButton;
		// getCapital is a string parsed as an int. At 100000 or more the task entry is hidden:
		// "150000" hides it and "99999" leaves it. Nothing here makes the entry visible again, so
		// once hidden it stays hidden for this view.
		if (Integer.parseInt(user.getCapital()) >= 100000) {
			taskItem.setVisibility(View.GONE);
		}
		// Titles and icons are set on every refresh, and handleItemSelected forwards these titles.
		withdrawItem.setTitle("提现");
		taskItem.setTitle("任务");
		messageItem.setTitle("消息中心");
		helpItem.setTitle("帮助");
		feedbackItem.setTitle("意见反馈");
		withdrawItem.setIcon(R.drawable.icon_cash_02);
		taskItem.setIcon(R.drawable.icon_account);
		messageItem.setIcon(R.drawable.icon_message);
		helpItem.setIcon(R.drawable.icon_help);
		feedbackItem.setIcon(R.drawable.icon_delegation_feedback);
		titleText.setText(user.getUserName());
		uidText.setText("UID:" + user.getUserId());
		balanceText.setText("炒股本金:" + user.getCapital());
		// Listeners are registered here and not in onCreateView, so clicks start working once
		// refreshView has run.
		withdrawItem.setOnClickListener(this);
		taskItem.setOnClickListener(this);
		messageItem.setOnClickListener(this);
		helpItem.setOnClickListener(this);
		backButton.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
	}

	/**
	 * Stores the given button and hides it; a null button is only stored.
	 */
	public void hideMenuButton(ImageButton menuButton) {
		this.menuButton = menuButton;
		if (menuButton != null) {
			menuButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		// Ids not listed are ignored.
		switch (view.getId()) {
		case R.id.backButton:
			handleItemSelected(1);
			break;
		case R.id.withdrawItemView:
			handleItemSelected(0);
			break;
		case R.id.taskItemView:
			handleItemSelected(1);
			break;
		case R.id.messageItemView:
			handleItemSelected(2);
			break;
		case R.id.helpItemView:
			handleItemSelected(3);
			break;
		case R.id.feedbackItemView:
			handleItemSelected(4);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// 载入布局
		View view = inflater.inflate(R.layout.fragment_account, container,
				false);
		
		// Every lookup must come before refreshView, which uses all of these views.
		withdrawItem = (ItemView) view
				.findViewById(R.id.withdrawItemView);
		taskItem = (ItemView) view.findViewById(R.id.taskItemView);
		messageItem = (ItemView) view.findViewById(R.id.messageItemView);
		helpItem = (ItemView) view.findViewById(R.id.helpItemView);
		feedbackItem = (ItemView) view
				.findViewById(R.id.feedbackItemView);
		backButton = (ImageButton) view.findViewById(R.id.backButton);
		titleText = (TextView) view.findViewById(R.id.titleText);
		uidText = (TextView) view.findViewById(R.id.uidText);
		balanceText = (TextView) view.findViewById(R.id.balanceText);
		avatarView = (ContestsRoundImageView) view
				.findViewById(R.id.avatarView);

		user = UserInfo.getInstance(getActivity());

		refreshView();

		return view;
	}

}
