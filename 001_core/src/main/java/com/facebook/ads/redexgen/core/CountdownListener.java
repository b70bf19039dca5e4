/*
 * Enables the timer flag first and then shows the main layout, so the layout is visible with its
 * timer already allowed to run.
 */
package com.facebook.ads.redexgen.core;

/** At the countdown's end the timer may start, and the main layout shows. */
public final class CountdownListener {
    private final FullScreenAdView view;

    public CountdownListener(FullScreenAdView view) {
        this.view = view;
    }

    public void onCountdownFinished() {
        // The flag is set before the layout call so that any code the layout triggers already sees
        // it as true.
        FullScreenAdView.getTimerEnabled(this.view).set(true);
        FullScreenAdView.invokeShowMainLayout(this.view);
    }
}
