/*
 * A labelled text-input row inflated from a layout and exposed through title, hint and value
 * accessors. Only the constructor that takes attrs inflates the layout and looks up the two child
 * views, and every accessor depends on them.
 */
package com.teltenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenor.R;

public class AddBankCardItemView extends LinearLayout
{
	private TextView    titleView;
	private EditText inputView;

	public AddBankCardItemView(Context context) {
		super(context);
	}
	
	public AddBankCardItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.tc_public_add_replace_bank_card_item, this, true);
		titleView = (TextView) findViewById(R.id.tv_v_label);
		inputView = (EditText) findViewById(R.id.et_v_value);
	}	
	
	public final String getValue()
	{
		return inputView.getText().toString();
	}
	
	public final void setTitle(final int resid){
		titleView.setText(resid);
	}
	
	public final void setHint(String hint){
		inputView.setHint(hint);
	}
	
	/**
	 * The input is disabled rather than hidden, so the fixed value still shows and getValue still
	 * returns it.
	 */
	public final void setFixedValue(String val){
		inputView.setText(val);
		inputView.setEnabled(false);
	}
}
