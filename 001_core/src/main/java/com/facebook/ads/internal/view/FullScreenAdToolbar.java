/*
 * Builds the full-screen ad's top row: a text view on the left that takes all spare width, and a
 * close button on the right. The button's label comes from the ad's toolbar JSON. A click is
 * forwarded to whichever ToolbarListener was last set, so close handling is decided by the owner
 * of the toolbar, not here.
 */
package com.facebook.ads.internal.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.redexgen.core.AdEventHandler;
import com.facebook.ads.redexgen.core.AdStyle;
import com.facebook.ads.redexgen.core.ImpressionTracker;
import com.facebook.ads.redexgen.core.ToolbarListener;

import org.json.JSONObject;

/** The full-screen ad's top bar: the page's details and a close control. */
public final class FullScreenAdToolbar extends LinearLayout {
    public final TextView pageDetails;
    public final Button closeButton;
    private ToolbarListener toolbarListener;

    public FullScreenAdToolbar(Context context, AdEventHandler eventHandler, ImpressionTracker impressionTracker, int flags, JSONObject config) {
        super(context);
        this.pageDetails = new TextView(context);
        this.closeButton = new Button(context);
        // With no toolbar object, or no close_label key in it, the label falls back to the same
        // "Close" text.
        this.closeButton.setText(config == null ? "Close" : config.optString("close_label", "Close"));
        this.closeButton.setOnClickListener(view -> {
            // Clicks that come before setToolbarListener has been called are dropped, not queued.
            if (this.toolbarListener != null) {
                this.toolbarListener.onCloseClicked();
            }
        });
        // A width of 0 with weight 1 makes the details take whatever width the close button
        // leaves; -2 is WRAP_CONTENT for the height.
        addView(this.pageDetails, new LayoutParams(0, -2, 1.0f));
        addView(this.closeButton);
    }

    public void applyStyle(AdStyle style, boolean z) {
        this.pageDetails.setTextColor(style.textColor);
        this.closeButton.setTextColor(style.textColor);
        this.closeButton.setBackgroundColor(style.accentColor);
    }

    public void setPageDetailsVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the details' space, so the close button does not move
        // when they are hidden.
        this.pageDetails.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setPageDetails(String pageName, String clientToken, int durationSeconds, String pageImageUrl) {
        this.pageDetails.setText(pageName);
    }

    public void setToolbarListener(ToolbarListener toolbarListener) {
        this.toolbarListener = toolbarListener;
    }
}
