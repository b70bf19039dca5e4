/*
 * A tap on the call to action logs a click through FullScreenAdView, with true as its flag.
 */
package com.facebook.ads.redexgen.core;

import android.view.View;

public final class CtaClickListener implements View.OnClickListener {
    private final FullScreenAdView view;

    public CtaClickListener(FullScreenAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        FullScreenAdView.invokeLogClick(this.view, true);
    }
}
