/*
 * Small view helpers. The one to note is setCornerRadius, which copies a plain color background
 * into a rounded GradientDrawable, sized from a dp radius by the display density read once when
 * the class loads.
 */
package com.facebook.ads.redexgen.core;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public final class DisplayUtils {
    /**
     * Read from the system resources once at class load, so a later density change is not seen.
     */
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    public static void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    public static void setCornerRadius(View view, int radiusDp) {
        GradientDrawable background = new GradientDrawable();
        // The view's background must already be a ColorDrawable, such as one set by
        // setBackgroundColor, or the cast throws.
        background.setColor(((ColorDrawable) view.getBackground()).getColor());
        // For example, 8 dp at density 2.0 gives a 16 px radius.
        background.setCornerRadius(radiusDp * density);
        view.setBackground(background);
    }

    public static void clearViews(ViewGroup viewGroup) {
        viewGroup.removeAllViews();
    }

    public static void assignViewId(View view) {
        view.setId(View.generateViewId());
    }

    public static void setToastText(Toast toast, String text, int gravity, int xOffset, int yOffset) {
        toast.setText(text);
        toast.setGravity(gravity, xOffset, yOffset);
    }
}
