/*
 * Inflates daylogin_award_item into a row with an award icon, a side background, a check mark, an
 * icon container and two text fields. setState swaps the three drawables among the dark, light and
 * current sets and shows the check mark only for the light set. setTitle and setDescription fill
 * the two texts.
 */
package com.solvotro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvotro.R;

public class DayLoingAwardView extends LinearLayout {

	ImageView awardIcon;
	ImageView leftIcon;
	ImageView checkIcon;
	LinearLayout iconContainer;
	TextView titleText;
	TextView descText;
	
	/**
	 * Inflates nothing and leaves every child field null, so the setters work only on instances
	 * built by the two-argument constructor.
	 */
	public DayLoingAwardView(Context context) {
		super(context);
	}
	
	public DayLoingAwardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init layout
		LayoutInflater.from(context).inflate(R.layout.daylogin_award_item, this,
				true);
		this.awardIcon = (ImageView) findViewById(R.id.iv_award_icon);
		this.leftIcon = (ImageView) findViewById(R.id.iv_awarditem_leftbg);
		this.checkIcon = (ImageView) findViewById(R.id.iv_awarditem_check);
		this.iconContainer = (LinearLayout) findViewById(R.id.ll_awarditem_icon);
		this.titleText = (TextView) findViewById(R.id.et_awarditem_title);
		this.descText = (TextView) findViewById(R.id.et_awarditem_tip);
	}

	/**
	 * 0 selects the dark drawables, 1 the light ones and 2 the current ones; any other value
	 * leaves the views as they are. The hidden check uses INVISIBLE, so the row keeps its width.
	 */
	public final void setState(int state) {
		switch (state) {
		case 0:
			this.awardIcon.setImageResource(R.drawable.dark_icon);
			this.iconContainer.setBackgroundResource(R.drawable.dark_pot);
			this.leftIcon.setImageResource(R.drawable.dark_bg);
			this.checkIcon.setVisibility(View.INVISIBLE);
			break;
		case 1:
			this.awardIcon.setImageResource(R.drawable.light_icon);
			this.iconContainer.setBackgroundResource(R.drawable.light_pot);
			this.leftIcon.setImageResource(R.drawable.light_bg);
			this.checkIcon.setVisibility(View.VISIBLE);
			break;
		case 2:
			this.awardIcon.setImageResource(R.drawable.curr_icon);
			this.iconContainer.setBackgroundResource(R.drawable.curr_pot);
			this.leftIcon.setImageResource(R.drawable.curr_bg);
			this.checkIcon.setVisibility(View.INVISIBLE);
			break;
		}
	}

	public final void setTitle(String title) {
		this.titleText.setText(title);
	}

	public final void setDescription(String desc) {
		this.descText.setText(desc);
	}
}
