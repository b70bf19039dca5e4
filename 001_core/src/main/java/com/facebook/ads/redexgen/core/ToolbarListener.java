/*
 * Routes the toolbar's close button through FullScreenAdView's completed flag. After completion it
 * sends the request parameters' close event. Before completion it shows the toast; AdActivityTest
 * shows this toast reading Wait 5 s with five seconds left.
 */
package com.facebook.ads.redexgen.core;

/** Close: once the ad completed it sends the close event, before that it shows the toast. */
public final class ToolbarListener {
    private final FullScreenAdView view;

    public ToolbarListener(FullScreenAdView view) {
        this.view = view;
    }

    public void onCloseClicked() {
        if (FullScreenAdView.isCompleted(this.view)) {
            FullScreenAdView.getEventHandler(this.view).sendEvent(FullScreenAdView.getRequestParams(this.view).getCloseEvent());
        } else {
            FullScreenAdView.invokeShowToast(this.view);
        }
    }
}
