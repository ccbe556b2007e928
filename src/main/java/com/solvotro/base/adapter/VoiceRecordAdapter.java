/*
 * Renders a chat history of ChatMessage records as incoming and outgoing rows, each inflated from
 * its own layout. Voice messages show a microphone icon and their length. Their text view gets a
 * PlayClickListener that plays or downloads the clip through the single MediaPlayer this adapter
 * owns. DownloadTask and PlayClickListener reach that player and the context through
 * package-visible fields. The avatar value "groupgoldgift" turns a row into a group notice showing
 * only the message content.
 */
package com.solvotro.base.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvotro.R;
import com.solvotro.base.ChatMessage;
import com.solvotro.service.ServiceUtils;

import java.util.List;

public class VoiceRecordAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	Context context;

	private static final String TAG = VoiceRecordAdapter.class.getSimpleName();
	private List records;
	/**
	 * One player is shared by every row, so starting a clip stops whichever one is playing.
	 */
	MediaPlayer player = new MediaPlayer();

	public VoiceRecordAdapter(Context context, List records)
	{
		this.context = context;
		this.records = records;
		inflater = LayoutInflater.from(context);
	}

	public int getCount()
	{
		return records.size();
	}

	public Object getItem(int position)
	{
		return records.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Incoming messages are type 0 and outgoing ones type 1. With getViewTypeCount returning 2,
	 * the list hands back only rows inflated from the same layout, which the reuse branch in
	 * getView relies on.
	 */
	public int getItemViewType(int position)
	{
		return ((ChatMessage) records.get(position)).isIncoming() ? 0 : 1;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{

		ChatMessage chatmessage = (ChatMessage) records.get(position);
		boolean incoming = chatmessage.isIncoming();
		RecordViewHolder holder;
		if (convertView == null)
		{
			if (incoming)
			{
				// Incoming messages use the right-side layout, and outgoing ones the left-side
				// layout.
				convertView = inflater.inflate(R.layout.list_item_right_record,
						null);
			} else
			{
				convertView = inflater.inflate(R.layout.list_item_left_record,
						null);
			}
			holder = new RecordViewHolder();
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.itemLayout);
			holder.groupLayout = (LinearLayout) convertView
					.findViewById(R.id.groupLayout);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.avatar);
			holder.dateText = (TextView) convertView.findViewById(R.id.date);
			holder.actionText = (TextView) convertView.findViewById(R.id.messageText);
			holder.detailText = (TextView) convertView
					.findViewById(R.id.subtitle);
			holder.incoming = incoming;
			convertView.setTag(holder);
		} else
		{
			holder = (RecordViewHolder) convertView.getTag();
		}

		// 判断当前是否为群金币礼包消息
		if ("groupgoldgift".equals(chatmessage.getAvatar()))
		{
			// Group notice rows hide the normal bubble and show the message content in the group
			// layout's title.
			holder.itemLayout.setVisibility(View.GONE);
			holder.groupLayout.setVisibility(View.VISIBLE);
			holder.titleText.setText(chatmessage.getContent());
		} else
		{
			holder.itemLayout.setVisibility(View.VISIBLE);
			holder.groupLayout.setVisibility(View.GONE);
			holder.titleText.setText(chatmessage.getDate());
			ServiceUtils.initIconMap();
			holder.iconView.setImageResource((Integer) ServiceUtils.iconMap.get(chatmessage
					.getFigure()));
			// A non-empty media url marks a voice message. Its text is cleared, and the microphone
			// drawable goes on the left for incoming messages and on the right for outgoing ones.
			if (!"".equals(chatmessage.getMediaUrl()))
			{
				holder.actionText.setText("");
				if (chatmessage.isIncoming())
				{
					holder.actionText.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.micro_red, 0, 0, 0);
				} else
				{
					holder.actionText.setCompoundDrawablesWithIntrinsicBounds(
							0, 0, R.drawable.micro_green, 0);
				}
				holder.detailText.setText(chatmessage.getVoiceLength());
			} else
			{
				// Text messages clear any drawable and length left behind by a recycled voice row.
				holder.actionText.setText(chatmessage.getContent());
				holder.actionText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						0, 0);
				holder.detailText.setText("");

			}
			// Set on text rows too; PlayClickListener ignores messages whose media url is empty.
			holder.actionText.setOnClickListener(new PlayClickListener(
					VoiceRecordAdapter.this, chatmessage));
			holder.dateText.setText(chatmessage.getName());
		}

		return convertView;
	}

	/**
	 * Must match the number of distinct values getItemViewType returns.
	 */
	public int getViewTypeCount()
	{
		return 2;
	}

}
