/*
 * Binds a team's ranking entries to list_item_status rows, each with an avatar, name, value text,
 * a rank badge and one action button. The button's image and string tag depend on the current
 * user's group state from UserInfo. StatusClickListener later reads that tag to decide whether to
 * post message 7 or 6 to the handler or to start an ApplyGroupThread. The three icon maps are
 * filled in the constructor, then looked up by figure, rank and digit for each row.
 */
package com.solvotro.base.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvotro.R;
import com.solvotro.base.RankEntry;
import com.solvotro.base.TeamInfo;
import com.solvotro.base.UserInfo;
import com.solvotro.service.ServiceUtils;

import java.util.List;

/**
 * 队伍列表适配器
 */
public final class ItemStatusAdapter extends BaseAdapter
{

	Context context;
	private UserInfo settings;
	Handler handler;
	List items;

	public ItemStatusAdapter(Context context, TeamInfo teamInfo, Handler h) {
		this.context = context;
		this.handler = h;
		this.items = teamInfo.getEntries();
		this.settings = UserInfo.getInstance(context);

		// 初始化各级图标
		ServiceUtils.initIconMap();
		ServiceUtils.initMedalIconMap();
		ServiceUtils.initRankIconMap();
	}

	public final int getCount() {
		return items.size();

	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemStatusViewHolder holder;
		if (convertView == null) {
			holder = new ItemStatusViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_status, null);			
			holder.nameText = (TextView) convertView.findViewById(R.id.textStatus);			
			holder.infoText = (TextView) convertView.findViewById(R.id.info);
			holder.actionButton = (ImageButton) convertView.findViewById(R.id.action);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.icon);
			
			holder.tensIcon = (ImageView) convertView.findViewById(R.id.tensIcon);
			holder.onesIcon = (ImageView) convertView.findViewById(R.id.onesIcon);
			
			convertView.setTag(holder);
		} else {
			holder = (ItemStatusViewHolder) convertView.getTag();
		}

		holder.typeIcon.setImageResource((Integer) ServiceUtils.iconMap
				.get(((RankEntry) items.get(position)).getFigure()));
		holder.nameText.setText(((RankEntry) items.get(position)).getUserName()
				+ "");

		// 设置各种状态的按钮图标
		if (settings.getInGroup() < 0) {
			// A negative group state disables every row's button with the tag "unuse", which
			// StatusClickListener does not act on.
			holder.actionButton.setImageResource(R.drawable.ic_disabled);
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setTag("unuse");
		} else if (settings.getInGroup() == 0) {
			// With a group state of 0, the user's own row gets the create tag but stays hidden.
			// Other rows offer apply only when their group id is not "0".
			if (settings.getUserId().equals(
					((RankEntry) items.get(position)).getUserId())) {
				holder.actionButton.setImageResource(R.drawable.ic_create_team);
				holder.actionButton.setTag("create");
				holder.actionButton.setVisibility(View.GONE);
			} else {
				if (!"0".equals(((RankEntry) items.get(position)).getGroupId())) {
					holder.actionButton.setImageResource(R.drawable.ic_apply);
					holder.actionButton.setTag("apply");
					holder.actionButton.setVisibility(View.VISIBLE);
				} else {
					holder.actionButton
							.setImageResource(R.drawable.ic_disabled);
					holder.actionButton.setTag("unuse");
					holder.actionButton.setVisibility(View.VISIBLE);
				}
			}
		} else if (settings.getInGroup() > 0) {
			// With a positive state, the row's group id string is parsed and compared with it.
			// Only the matching row gets the "in" tag; for example state 12 with group "12" shows
			// the location icon, and any other group is disabled.
			if (Integer.parseInt(((RankEntry) items.get(position)).getGroupId()) == settings
					.getInGroup()) {
				holder.actionButton.setImageResource(R.drawable.ic_location);
				holder.actionButton.setTag("in");
				holder.actionButton.setVisibility(View.VISIBLE);
			} else {
				holder.actionButton.setImageResource(R.drawable.ic_disabled);
				holder.actionButton.setTag("unuse");
				holder.actionButton.setVisibility(View.VISIBLE);
			}
		}

		// Bound on every call, so a recycled row acts on its current position; the listener reads
		// the tag set just above.
		holder.actionButton.setOnClickListener(new StatusClickListener(ItemStatusAdapter.this, position));

		holder.infoText.setText(((RankEntry) items.get(position))
				.getValue());

		// The position picks the badge. Below 10, one medal icon comes from medalMap. From 10 up,
		// two digit icons come from rankIconMap: for example 47 shows 4 in the tens slot and 7 in
		// the ones slot. Only the last two digits show, so 123 displays as 2 and 3.
		int score = ((RankEntry) items.get(position)).getPosition();
		
		//个位数显示单图标，两位数显示双图标
		if(score <= 9){
			holder.onesIcon.setVisibility(View.GONE);
			holder.tensIcon.setImageResource((Integer) ServiceUtils.medalMap.get(score));
		}else if(score >= 10){
			holder.tensIcon.setVisibility(View.VISIBLE);
			holder.onesIcon.setVisibility(View.VISIBLE);
			holder.onesIcon.setImageResource((Integer) ServiceUtils.rankIconMap.get(score % 10));
			holder.tensIcon.setImageResource((Integer) ServiceUtils.rankIconMap.get((score / 10) % 10));
		}else{
			holder.tensIcon.setVisibility(View.GONE);
			holder.onesIcon.setVisibility(View.GONE);
		}
		return convertView;
	}
}
