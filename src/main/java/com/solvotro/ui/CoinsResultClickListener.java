/*
 * Click handler that toasts the coin amount fixed at construction, wrapped as 获得 + amount + 金币！,
 * and then closes the activity.
 */
package com.solvotro.ui;

import android.view.View;
import android.widget.Toast;

final class CoinsResultClickListener implements View.OnClickListener {
    final DialogActivity activity;
    /**
     * Inserted verbatim between the two fixed phrases, so "30" gives 获得30金币！.
     */
    private final String coinsText;

    CoinsResultClickListener(DialogActivity activity, String coinsText) {
        this.activity = activity;
        this.coinsText = coinsText;
    }

    @Override
    public final void onClick(View view) {
        Toast.makeText(this.activity,
                new StringBuilder("获得").append(this.coinsText).append("金币！").toString(), Toast.LENGTH_SHORT).show();
        // The toast was already shown, so it still appears after the activity closes.
        this.activity.finish();
    }
}
