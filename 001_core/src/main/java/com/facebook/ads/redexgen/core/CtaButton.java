/*
 * A button drawn in the ad style's accent color with the style's text color.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.widget.Button;

public final class CtaButton extends Button {
    public CtaButton(Context context, AdStyle style) {
        super(context);
        setBackgroundColor(style.accentColor);
        setTextColor(style.textColor);
    }
}
