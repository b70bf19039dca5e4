/*
 * The state starts as null, so isViewable is false until setState(SHOWN) is called, and also while
 * the view is not on screen. After release drops the view, isViewable is always false.
 */
package com.facebook.ads.redexgen.core;

import android.view.View;

/** Follows whether a view has been shown, and tells whether it is viewable now. */
public final class VisibilityTracker {
    private View view;
    private VisibilityState state;

    public VisibilityTracker(View view) {
        this.view = view;
    }

    public void setState(VisibilityState state) {
        this.state = state;
    }

    public boolean isViewable() {
        return this.state == VisibilityState.SHOWN && this.view != null && this.view.isShown();
    }

    public void release() {
        this.view = null;
    }
}
