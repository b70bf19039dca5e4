/*
 * Completes the ad when it runs, unless the view is already completed, so the completion happens
 * once.
 */
package com.facebook.ads.redexgen.core;

/** Posted after a click made before the timer ended: that click completes the ad. */
public final class MetricsRunnable implements Runnable {
    private final FullScreenAdView view;

    public MetricsRunnable(FullScreenAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Guards against a second completion when the timer or another path has already completed
        // the ad.
        if (!FullScreenAdView.isCompleted(this.view)) {
            FullScreenAdView.invokeAdCompleted(this.view);
        }
    }
}
