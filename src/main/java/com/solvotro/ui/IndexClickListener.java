/*
 * Click handler for one of several figure images. It clears the activity's marks, records this
 * image's index as the selected figure id and shows this listener's mark view.
 */
package com.solvotro.ui;

import android.view.View;
import android.widget.ImageView;

final class IndexClickListener implements View.OnClickListener {
    final DialogActivity activity;
    private final int index;
    private final ImageView imageView;

    IndexClickListener(DialogActivity activity, int index, ImageView imageView) {
        this.activity = activity;
        this.index = index;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View v) {
        // Clearing before showing means that, as long as clearFigureMarks hides the other marks,
        // only the last tapped figure stays marked.
        this.activity.clearFigureMarks();
        // Stored as text, so index 3 becomes "3".
        this.activity.selectedFigureId = String.valueOf(this.index);
        this.imageView.setVisibility(View.VISIBLE);
    }
}
