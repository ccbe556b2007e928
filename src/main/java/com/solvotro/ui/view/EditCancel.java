/*
 * Text input with a clear button: the two-argument constructor inflates edit_input_cancel,
 * attaches CancelTextWatcher to the field and ClearClickListener to the button. getText and
 * setText then read and replace the field's content.
 */
package com.solvotro.ui.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.solvotro.R;

public class EditCancel extends LinearLayout {

	ImageButton clearButton;	
	EditText inputText;
	TextWatcher textWatcher = new CancelTextWatcher(this);

	/**
	 * Skips inflation, so inputText stays null and getText or setText would throw
	 * NullPointerException.
	 */
	public EditCancel(Context context) {
		super(context);
	}
	
	public EditCancel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init layout
	    LayoutInflater.from(context).inflate(R.layout.edit_input_cancel, this, true);
	    this.clearButton = (ImageButton) findViewById(R.id.btn_clear);
	    this.inputText = (EditText)findViewById(R.id.et_console);
	    inputText.addTextChangedListener(this.textWatcher);
	    clearButton.setOnClickListener(new ClearClickListener(this));
	}

	public final String getText() {
		return inputText.getText().toString();
	}

	public final void setText(String content){
		inputText.setText(content);
	}
}
