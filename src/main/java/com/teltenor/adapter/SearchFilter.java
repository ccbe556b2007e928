/*
 * Filter for SearchableListAdapter that matches typed text against each item's text and its search
 * tokens, working from a snapshot of the adapter's items. performFiltering runs on the Filter
 * worker thread, and publishResults swaps the matches into the adapter.
 */
package com.teltenor.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class SearchFilter extends Filter {
	final SearchableListAdapter adapter;

	SearchFilter(SearchableListAdapter adapter) {
		this.adapter = adapter;
	}

	final protected FilterResults performFiltering(CharSequence prefix) {
		FilterResults results = new FilterResults();

		// The first run copies the adapter's current items into originalItems under the shared
		// lock, and every later run filters from that copy.
		if (adapter.originalItems == null) {
			synchronized (adapter.lock) {
				adapter.originalItems = new ArrayList(adapter.items);
			}
		}

		if (prefix == null || prefix.length() == 0) {
			ArrayList list1;
			synchronized (adapter.lock) {
				list1 = new ArrayList(adapter.originalItems);
			}
			results.values = list1;
			results.count = list1.size();
		} else {
			String prefixString = prefix.toString().toLowerCase();

			ArrayList arraylist1 = adapter.originalItems;
			int i = arraylist1.size();
			// Matches go into a HashSet, so duplicates are dropped and the result order need not
			// follow the list order.
			Set table = new HashSet(i);
			for (int idx = 0; idx < i; idx++) {

				Object item = arraylist1.get(idx);

				String txt = item.toString().toLowerCase();
				Set keys = (Set) adapter.searchTokens.get(idx);
				Iterator it = keys.iterator();
				while (it.hasNext()) {
					String ch = it.next().toString().toLowerCase();
					// An all-digit query must appear at the start of a token, so 60 matches 600519
					// but not 1600. Any other query may match anywhere in a token or in the item
					// text.
					if (prefixString.matches("[0-9]+")) {
						if (ch.indexOf(prefixString) == 0) {
							table.add(item);
						}
					} else {
						if (ch.indexOf(prefixString) != -1) {
							table.add(item);
						} else if (txt.indexOf(prefixString) != -1) {
							table.add(item);
						}
					}
				}

				// A positive limit stops the scan once that many matches are found; both adapter
				// constructors set it to -1.
				if ((adapter.limit > 0) && (table.size() > (adapter.limit - 1))) {
					break;
				}
			}

			List values = SearchableListAdapter.toList(table);

			results.values = values;
			results.count = values.size();
		}

		return results;
	}

	final protected void publishResults(CharSequence constraint,
			FilterResults results) {
		adapter.items = (List) results.values;

		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
