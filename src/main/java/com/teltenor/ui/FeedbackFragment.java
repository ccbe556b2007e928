/*
 * Builds the feedback form: a content box with a live 200-character counter, an optional contact
 * field and a submit button. FeedbackSubmitListener checks the input and starts the request with
 * resultHandler. FeedbackHandler then reports the result on this page and clears the form on
 * success.
 */
package com.teltenor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teltenor.R;

public final class FeedbackFragment extends Fragment {
	/**
	 * Read by FeedbackSubmitListener, which passes it to the request thread.
	 */
	Handler resultHandler;
	
	private TextWatcher textWatcher;
	private ImageButton submitButton;
	EditText contentInput;
	EditText contactInput;
	TextView wordCountView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_feedback, container, false);
		
		contentInput = (EditText) view.findViewById(R.id.feedback_content);
		contactInput = (EditText) view.findViewById(R.id.feedback_contact);
		wordCountView = (TextView) view.findViewById(R.id.feedback_wordcount);
		submitButton = (ImageButton) view.findViewById(R.id.feedback_submit);
		submitButton.setOnClickListener(new FeedbackSubmitListener(this));
		
		// Kept across view recreations, so a reply to an earlier submission still reaches this
		// fragment.
		if(resultHandler == null)
			resultHandler = new FeedbackHandler(this);
		
		textWatcher = new ContentCounterWatcher(this);
		contentInput.addTextChangedListener(textWatcher);
		
		return view;
	}
}
