/*
 * Text watcher that EditCancel attaches to its input field; it holds the EditCancel, but all three
 * callbacks are empty, so typing triggers no extra work.
 */
package com.solvotro.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

final class CancelTextWatcher implements TextWatcher {
  final EditCancel editCancel;

  CancelTextWatcher(EditCancel v)
  {
    this.editCancel = v;
  }

  public final void afterTextChanged(Editable s)
  {
	// DO NOTHING
  }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
	// DO NOTHING
  }

  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
	// DO NOTHING
  }
}
