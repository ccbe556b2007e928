/*
 * Click listener for EditCancel's clear button that empties the input field by setting its text to
 * an empty string.
 */
package com.solvotro.ui.view;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
  final EditCancel editCancel;

  ClearClickListener(EditCancel editCancel)
  {
    this.editCancel = editCancel;
  }

  public final void onClick(View v)
  {
    this.editCancel.inputText.setText("");
  }
}
