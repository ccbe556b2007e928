/*
 * Writes the date picked for the end field as year-month-day. The picker's month is zero-based, so
 * index 2 is written as 3, without zero padding.
 */
package com.teltenor.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class EndDateListener implements DatePickerDialog.OnDateSetListener {
	final DateRangeFragment fragment;

	EndDateListener(final DateRangeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDateSet(final DatePicker picker, final int year,
			final int monthOfYear, final int dayOfMonth) {
		this.fragment.endDateView.setText("" + year + "-" + (monthOfYear + 1)
				+ "-" + dayOfMonth);
	}
}
