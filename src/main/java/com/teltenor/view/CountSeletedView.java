/*
 * A ratio option made of an icon and a title. setChecked swaps the icon drawable and switches the
 * title between the green and white colour lists. The view keeps no checked flag of its own, so
 * the caller must uncheck the others, as BsControlView does before checking one.
 */
package com.teltenor.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenor.R;

public class CountSeletedView extends LinearLayout{

	private TextView           titleView;
	
	private ImageView          iconView;
	
	private ColorStateList     selectedColor;
	
	private ColorStateList     unselectedColor;
	
	public CountSeletedView(Context context)
	{
		super(context);
	}
	
	/**
	 * Only this constructor inflates the layout and loads the colours, and setTitle and setChecked
	 * rely on both.
	 */
	public CountSeletedView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.tc_public_count_selected, this, true);
		titleView = (TextView) findViewById(R.id.tv_ratio_title);
		iconView = (ImageView) findViewById(R.id.iv_icon);
		Resources resource = context.getResources();
		// Both colour lists are loaded once here, so later calls to setChecked only reassign them.
		selectedColor = resource.getColorStateList(R.color.green);
		unselectedColor = resource.getColorStateList(R.color.white);
	}
	
	public final void setTitle(String title){
		titleView.setText(title);
	}
	
	public final void setChecked(boolean checked){
		if(checked){
			iconView.setImageResource(R.drawable.ratio_selected_button_icon);
			titleView.setTextColor(selectedColor);
		}else{
			iconView.setImageResource(R.drawable.ratio_unselected_button_icon);
			titleView.setTextColor(unselectedColor);
		}
	}

}
