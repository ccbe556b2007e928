/*
 * Confirms the prompt: the result carries the extra type="yes" with result code 20. setResult
 * comes before finish so the caller receives it.
 */
package com.solvotro.ui;

import android.content.Intent;
import android.view.View;

final class PromptConfirmListener implements View.OnClickListener {

    final PromptActivity activity;

    PromptConfirmListener(PromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("type", "yes");
        activity.setResult(20, intent);
        activity.finish();
    }
}
