/*
 * Lays out a title above a description in a vertical column, both in the style's text color. The
 * sizes are given in sp, and the title can be drawn in synthetic bold. setContent fills both texts
 * and decides whether the description is shown at all. The getters return the two TextViews so
 * callers can style them further.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TitleDescriptionView extends LinearLayout {
    private final TextView titleTextView;
    private final TextView descriptionTextView;

    public TitleDescriptionView(Context context, AdStyle style, boolean boldTitle, int titleSizeSp, int descriptionSizeSp, int gravity) {
        super(context);
        setOrientation(VERTICAL);
        // Gravity here places the two children inside the column, for example centering them
        // horizontally.
        setGravity(gravity);
        this.titleTextView = new TextView(context);
        this.titleTextView.setTextColor(style.textColor);
        // TextView.setTextSize with a single number uses sp, so the text scales with the user's
        // font-size setting.
        this.titleTextView.setTextSize(titleSizeSp);
        // Fake bold thickens the stroke of the normal typeface rather than switching to a bold
        // font.
        this.titleTextView.getPaint().setFakeBoldText(boldTitle);
        this.descriptionTextView = new TextView(context);
        this.descriptionTextView.setTextColor(style.textColor);
        this.descriptionTextView.setTextSize(descriptionSizeSp);
        addView(this.titleTextView);
        addView(this.descriptionTextView);
    }

    public void setContent(String title, String description, String url, boolean showUrl, boolean showDescription) {
        this.titleTextView.setText(title);
        this.descriptionTextView.setText(description);
        // GONE, unlike INVISIBLE, also frees the description's space, so the title alone sits in
        // the column.
        this.descriptionTextView.setVisibility(showDescription ? VISIBLE : GONE);
    }

    public TextView getTitleTextView() {
        return this.titleTextView;
    }

    public TextView getDescriptionTextView() {
        return this.descriptionTextView;
    }
}
