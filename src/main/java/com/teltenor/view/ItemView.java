/*
 * A row holding a title, a right-hand icon and a container layout. setIcon sets the drawable and
 * makes the icon visible. setTitleHighlighted sets the title from a string resource and paints the
 * container red.
 */
package com.teltenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenor.R;

public class ItemView extends LinearLayout{

	private TextView    titleView;
	
	private ImageView   iconView;
	
	private LinearLayout     container;
	
	public ItemView(Context context)
	{
		super(context);
	}
	
	/**
	 * Only this constructor inflates the layout and looks up the views, and all the accessors
	 * depend on them.
	 */
	public ItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.tc_public_item, this, true);
		titleView = (TextView) findViewById(R.id.tv_title);
		container = (LinearLayout) findViewById(R.id.ll_content);
		iconView = (ImageView) findViewById(R.id.iv_right_icon);
	}
	
	public final String getTitle(){
		return titleView.getText().toString();
	}
	
	public final void setIcon(final int icon){
		iconView.setImageResource(icon);
		iconView.setVisibility(View.VISIBLE);
	}
	
	public final void setTitle(final String title){
		titleView.setText(title);
	}
	
	public final void setTitleHighlighted(final int resid){
		titleView.setText(resid);
		// The red background goes on the inner container, not on this view.
		container.setBackgroundColor(getResources().getColor(R.color.red));
	}

}
