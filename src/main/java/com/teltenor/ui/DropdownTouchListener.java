/*
 * Opens the stock code field's suggestion dropdown when the field is touched while empty.
 * Returning false lets the touch go on to the field's normal handling, such as focus and cursor
 * placement.
 */
package com.teltenor.ui;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

final class DropdownTouchListener implements View.OnTouchListener {
    final StockTradeFragment owner;

    DropdownTouchListener(StockTradeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (TextUtils.isEmpty(owner.codeInput.getText().toString())) {
        	owner.codeInput.showDropDown();
        }
        return false;
    }
}
