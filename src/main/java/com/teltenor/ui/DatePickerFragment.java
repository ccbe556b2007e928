package com.teltenor.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

public final class DatePickerFragment extends DialogFragment {
	DatePickerDialog.OnDateSetListener dateListener;
	
	/**
	 * Must be set before the dialog is created, because the listener is read only when the dialog
	 * is built.
	 */
	public void setDateListener(DatePickerDialog.OnDateSetListener l) {
		dateListener = l;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the current date as the default date in the picker
		final Calendar c = Calendar.getInstance();
		// Calendar months start at 0, which matches what DatePickerDialog expects.
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		
		// Create a new instance of DatePickerDialog and return it
		return new DatePickerDialog(getActivity(), dateListener, year, month, day);
		
	}
}
