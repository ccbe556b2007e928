/*
 * Click handler that opens GameActivity and closes the exercise screen, so back does not return to
 * it.
 */
package com.solvotro.ui;

import android.content.Intent;
import android.view.View;

import com.solvotro.service.ServiceUtils;

final class ExerciseStartClickListener implements View.OnClickListener {
    final ExerActivity activity;

    ExerciseStartClickListener(ExerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // When ServiceUtils.isThrottled(1500L) reports true, the click is dropped before anything
        // starts, so repeated quick taps do not open the game twice.
        if (ServiceUtils.isThrottled(1500L)) {
            return;
        }
        Intent intent = new Intent(this.activity, GameActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
