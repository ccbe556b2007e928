/*
 * Shows one figure image from figure_holder, with an overlay image that starts INVISIBLE and so
 * keeps its layout space; setImage swaps the figure's drawable by resource ID.
 */
package com.solvotro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvotro.R;

public class FigureView extends LinearLayout {

	ImageView figureImage;
	ImageView overlayImage;

	/**
	 * Inflates nothing, so figureImage stays null and setImage needs the two-argument constructor.
	 */
	public FigureView(Context context) {
		super(context);
	}
	
	public FigureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init layout
		LayoutInflater.from(context)
				.inflate(R.layout.figure_holder, this, true);
		this.figureImage = (ImageView) findViewById(R.id.image_figure);
		this.overlayImage = (ImageView) findViewById(R.id.image_overlay);
		this.overlayImage.setVisibility(View.INVISIBLE);
	}

	public final void setImage(int resID) {
		this.figureImage.setImageResource(resID);
	}
}
