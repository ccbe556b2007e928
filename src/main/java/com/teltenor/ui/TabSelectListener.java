/*
 * A host activity implements this to learn which tab was picked; TabFragment passes 0 to 3.
 */
package com.teltenor.ui;

public interface TabSelectListener {
	public void onTabSelected(int tabId);
}
