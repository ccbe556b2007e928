/*
 * An ImageView that has only the XML-inflation constructor, so it can be declared in layouts but
 * not built from a context alone.
 */
package com.teltenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 账户头像.
 */
public class ContestsRoundImageView extends ImageView {

	public ContestsRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
