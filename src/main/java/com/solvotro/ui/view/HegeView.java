/*
 * Inflates hege_holder and exposes its button so callers can attach their own listener. setIcon
 * sets the image on that button, while the separate icon view stays INVISIBLE from construction.
 * setCoinAndFee writes two labelled text lines.
 */
package com.solvotro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvotro.R;

public class HegeView extends LinearLayout {

	private ImageButton actionButton;
	private ImageView iconView;
	private TextView coinText;
	private TextView feeText;
	
	public HegeView(Context context) {
		super(context);
	}

	public HegeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.hege_holder, this, true);
		this.actionButton = (ImageButton) findViewById(R.id.Button01);
		this.iconView = (ImageView) findViewById(R.id.ImageView04);
		this.coinText = (TextView) findViewById(R.id.TextView01);
		this.feeText = (TextView) findViewById(R.id.TextView04);
		
		this.iconView.setVisibility(View.INVISIBLE);
	}

	public final ImageButton getActionButton() {
		return actionButton;
	}

	public final void setIcon(int imageId) {
		this.actionButton.setImageResource(imageId);
	}

	public final void setCoinAndFee(String coin, String fee) {
		// Only wraps the given strings in fixed labels; for coin "100" and fee "5" the texts read
		// 筹码：100金币 and 手续费：5.
		this.coinText.setText("筹码：" + coin + "金币");
		this.feeText.setText("手续费：" + fee);
	}
}
