/*
 * Reports to an ImpressionTracker, with the given event type, each time a view is attached to a
 * window; detaching reports nothing.
 */
package com.facebook.ads.redexgen.core;

import android.view.View;

public final class ViewTracker {
    public static void registerView(View view, ImpressionTracker tracker, ViewEventType type) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attached) {
                // Runs on every attach, so a view that is removed and added again is reported
                // again.
                tracker.onViewShown(type);
            }

            @Override
            public void onViewDetachedFromWindow(View detached) {
            }
        });
    }
}
