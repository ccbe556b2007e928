/*
 * Click handler for the first of three tabs. It gives tab 1's label its own background and the
 * activity's selected text color, gives the other two labels the shared unselected background and
 * unusedTextColor, and shows only panel 1. The three Tab listeners hold the same views, but each
 * reads the backgrounds passed to its constructor.
 */
package com.solvotro.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class Tab1SelectListener implements View.OnClickListener {
    final DialogActivity activity;
    private final TextView tab1Label;
    /**
     * The background for tab 1 in its selected state.
     */
    private final Drawable tab1Background;
    private final TextView tab2Label;
    /**
     * Used for both tab 2 and tab 3 while tab 1 is selected.
     */
    private final Drawable tab2Background;
    private final TextView tab3Label;
    private final LinearLayout panel1;
    private final LinearLayout panel2;
    private final LinearLayout panel3;

    Tab1SelectListener(DialogActivity activity, TextView tab1Label,
            Drawable tab1Background, TextView tab2Label,
            Drawable tab2Background, TextView tab3Label,
            LinearLayout panel1, LinearLayout panel2,
            LinearLayout panel3) {
        this.activity = activity;
        this.tab1Label = tab1Label;
        this.tab1Background = tab1Background;
        this.tab2Label = tab2Label;
        this.tab2Background = tab2Background;
        this.tab3Label = tab3Label;
        this.panel1 = panel1;
        this.panel2 = panel2;
        this.panel3 = panel3;
    }

    @Override
    public final void onClick(View view) {
        // Tab 3 also receives tab2Background, so both tabs that are not selected look alike.
        this.tab1Label.setBackgroundDrawable(this.tab1Background);
        this.tab2Label.setBackgroundDrawable(this.tab2Background);
        this.tab3Label.setBackgroundDrawable(this.tab2Background);
        this.tab1Label.setTextColor(this.activity.selectedTextColor);
        this.tab2Label.setTextColor(this.activity.unusedTextColor);
        this.tab3Label.setTextColor(this.activity.unusedTextColor);
        // Exactly one panel is VISIBLE. GONE rather than INVISIBLE frees the layout space of the
        // hidden panels.
        this.panel1.setVisibility(View.VISIBLE);
        this.panel2.setVisibility(View.GONE);
        this.panel3.setVisibility(View.GONE);
    }
}
