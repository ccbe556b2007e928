/*
 * Lets the user pick a start and an end date, then queries records for that span on a background
 * thread and lists them. Tapping either date field opens a DatePickerFragment whose listener
 * writes the chosen date back into that field. The search button parses both fields to seconds and
 * starts a MoneyListThread with the fragment's DateRangeHandler. That handler calls showResults or
 * shows a toast when the reply arrives.
 */
package com.teltenor.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenor.R;
import com.teltenor.adapter.RecordAdapter;
import com.teltenor.bankbind.MoneyListThread;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class DateRangeFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Created once in onCreateView and kept when the view is re-created, so every query started by
	 * this fragment is handed the same handler.
	 */
	private Handler handler;
	TextView startDateView, endDateView;
	DatePickerDialog.OnDateSetListener startDateListener = new StartDateListener(
			this), endDateListener = new EndDateListener(this);
	private ListView listView;
	private ImageButton searchButton;

	/**
	 * Returns seconds since the epoch for midnight of the given day in the default time zone, or 0
	 * when the text does not parse. The dashes separate the fields, so the unpadded text the date
	 * listeners write, such as month 3 written as "3", still parses.
	 */
	private static long parseDate(final String input) {
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = sdf.parse(input);
		} catch (final ParseException e) {
			e.printStackTrace();
		}
		return (date == null ? 0 : date.getTime() / 1000);
	}

	private void showDatePicker(final DatePickerDialog.OnDateSetListener dateListener) {
		final DatePickerFragment datePickerFragment = new DatePickerFragment();
		datePickerFragment.setDateListener(dateListener);
		datePickerFragment.show(this.getFragmentManager(), "DatePicker");
	}

	/**
	 * Expects a non-null list. An empty list leaves the current adapter in place and only shows a
	 * short toast.
	 */
	public final void showResults(final List results) {
		if (results.size() > 0) {
			final RecordAdapter adapter = new RecordAdapter(
					this.getActivity(), results);
			this.listView.setAdapter(adapter);
			this.listView.setDividerHeight(0);
		} else {
			Toast.makeText(this.getActivity(), "未找到相应记录!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		case R.id.date_edit_start:
			this.showDatePicker(this.startDateListener);
			break;
		case R.id.date_edit_end:
			this.showDatePicker(this.endDateListener);
			break;
		case R.id.date_query_btn:
			final String startTS = this.startDateView.getText().toString()
					.trim();
			final String endTS = this.endDateView.getText().toString().trim();
			// Both fields must be filled, and a reversed pair is swapped rather than rejected.
			// Adding 86399, one second short of a day, to the later stamp makes the range end at
			// that day's last second. With parsed start S and end E, the query covers S to E +
			// 86399.
			if (!"".equals(startTS) && !"".equals(endTS)) {
				final long startStamp = parseDate(startTS);
				final long endStamp = parseDate(endTS);
				final MoneyListThread thread;
				if (startStamp > endStamp) {
					thread = new MoneyListThread(this.getActivity(),
							this.handler, endStamp, startStamp + 86399);
				} else {
					thread = new MoneyListThread(this.getActivity(),
							this.handler, startStamp, endStamp + 86399);
				}
				thread.start();
			} else {
				Toast.makeText(this.getActivity(), "请选择时间", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// fill UI
		final View view = inflater.inflate(R.layout.fragment_date_range,
				container, false);

		// reset refers
		this.startDateView = (TextView) view.findViewById(R.id.date_edit_start);
		this.endDateView = (TextView) view.findViewById(R.id.date_edit_end);
		this.listView = (ListView) view.findViewById(R.id.date_result_list);
		this.searchButton = (ImageButton) view.findViewById(R.id.date_query_btn);
		this.startDateView.setOnClickListener(this);
		this.endDateView.setOnClickListener(this);
		this.searchButton.setOnClickListener(this);

		if (this.handler == null) {
			this.handler = new DateRangeHandler(this);
		}

		return view;
	}
}
