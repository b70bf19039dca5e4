/*
 * Receives TimerController's callbacks for one FullScreenAdView. A tick changes only the seconds
 * shown in an existing toast. The end completes the ad unless it has already been completed, for
 * example by an earlier click.
 */
package com.facebook.ads.redexgen.core;

/** Ticks update the toast's seconds while a toast exists; the end completes the ad, once. */
public final class TimerListener {
    private final FullScreenAdView view;

    public TimerListener(FullScreenAdView view, Object unused) {
        this.view = view;
    }

    public void onTick(int remainingSeconds) {
        if (this.view.toast != null) {
            FullScreenAdView.invokeUpdateToastText(this.view, remainingSeconds);
        }
    }

    public void onFinished() {
        if (!FullScreenAdView.isCompleted(this.view)) {
            FullScreenAdView.invokeAdCompleted(this.view);
        }
    }
}
