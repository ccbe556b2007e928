/*
 * Inflates task_award_item into a task row with a status icon, an action button that callers wire
 * up, and a description text. setStatus picks the undone or done icon, and setDescription fills
 * the text.
 */
package com.solvotro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvotro.R;

public class TaskAwardGetView extends LinearLayout {

	ImageView statusIcon;
	ImageButton actionButton;
	TextView descText;

	/**
	 * Inflates nothing and leaves the child fields null, so the setters and getActionButton's
	 * result rely on the two-argument constructor.
	 */
	public TaskAwardGetView(Context context) {
		super(context);
	}
	
	public TaskAwardGetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init layout
		LayoutInflater.from(context).inflate(R.layout.task_award_item, this,
				true);
		this.statusIcon = (ImageView) findViewById(R.id.iv_taskaward_statusicon);
		this.actionButton = (ImageButton) findViewById(R.id.ib_taskaward_actionbutton);
		this.descText = (TextView) findViewById(R.id.tv_taskaward_desc);
	}

	public final ImageButton getActionButton() {
		return actionButton;
	}

	/**
	 * 设置任务的状态图标
	 * 
	 * @param status
	 *            0表示未完成，其他值表示已完成
	 */
	public final void setStatus(int status) {
		if (status == 0)
			this.statusIcon.setImageResource(R.drawable.t_undone);
		else
			this.statusIcon.setImageResource(R.drawable.t_done);
	}

	public final void setDescription(String desc) {
		this.descText.setText(desc);
	}
}
