/*
 * Keeps the feedback page's character counter in step with the content box, showing text such as
 * "37/200" after each change.
 */
package com.teltenor.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

final class ContentCounterWatcher implements TextWatcher {
    final FeedbackFragment owner;

    ContentCounterWatcher(FeedbackFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
      int length = owner.contentInput.getText().toString().length();
      
      // Past 200 characters the counter keeps its last value and a warning toast shows on every
      // further change. The text itself is not cut.
      if(length > 200) {
          Toast.makeText(owner.getActivity(), "输入内容长度不可超过200!", Toast.LENGTH_SHORT).show();
      } else {
        owner.wordCountView.setText(length + "/200");
      }
    }
}
