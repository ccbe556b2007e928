/*
 * Keeps the text of the watched field as it was just before each edit. The other two callbacks do
 * nothing.
 */
package com.teltenor.view;

import android.text.Editable;
import android.text.TextWatcher;

final class PreviousTextWatcher implements TextWatcher
{
	final BsControlView owner;
	String       previousText;
	
	PreviousTextWatcher(BsControlView bsControlView)
	{
		owner = bsControlView;
		previousText = "";
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
		
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int start, int count, int after)
	{
		// Appending "" copies the sequence into a String, so the snapshot does not change with
		// later edits to the field.
		previousText = sequence + "";
	}

	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before, int count)
	{
		
	}

}
