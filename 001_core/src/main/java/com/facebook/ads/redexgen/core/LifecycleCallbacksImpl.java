/*
 * A back press is treated as a tap on the close control, using a new ToolbarListener for the same
 * view each time.
 */
package com.facebook.ads.redexgen.core;

/** Back does what the toolbar's close control does. */
public final class LifecycleCallbacksImpl implements LifecycleCallbacks {
    private final FullScreenAdView view;

    public LifecycleCallbacksImpl(FullScreenAdView view) {
        this.view = view;
    }

    @Override
    public void onBackPressed() {
        new ToolbarListener(this.view).onCloseClicked();
    }
}
