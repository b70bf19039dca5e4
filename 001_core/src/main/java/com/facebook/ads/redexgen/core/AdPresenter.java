/*
 * Covers the whole window with one translucent button; tapping it sends the placement's close
 * event through the event handler. When that handler is AdActivity, the event also finishes the
 * activity.
 */
package com.facebook.ads.redexgen.core;

import android.view.ViewGroup;
import android.widget.Button;

/** The end card: a dimmed layer over the finished ad whose tap sends the close event. */
public final class AdPresenter {
    private final AdActivity activity;
    private final AdRequestParams requestParams;
    private final AdEventHandler eventHandler;

    public AdPresenter(AdActivity activity, AdRequestParams requestParams, String placementId, AdEventHandler eventHandler) {
        this.activity = activity;
        this.requestParams = requestParams;
        this.eventHandler = eventHandler;
    }

    public void present() {
        Button endCard = new Button(this.activity);
        endCard.setText("Close");
        endCard.setTextColor(-1);
        // The alpha byte 0xCC leaves the ad partly visible under the black layer; the text color
        // of -1 is opaque white.
        endCard.setBackgroundColor(0xCC000000);
        endCard.setOnClickListener(view -> this.eventHandler.sendEvent(this.requestParams.getCloseEvent()));
        // Added with MATCH_PARENT in both dimensions, so it sits over all existing content and
        // takes every touch.
        this.eventHandler.addContentView(endCard, new ViewGroup.LayoutParams(-1, -1));
    }
}
