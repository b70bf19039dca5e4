/*
 * Parses the ad's text and accent colors once at construction; a key that is missing falls back to
 * its default, while a value that cannot be parsed makes Color.parseColor throw.
 */
package com.facebook.ads.redexgen.core;

import android.graphics.Color;

import org.json.JSONObject;

public final class AdStyle {
    public final int textColor;
    public final int accentColor;

    public AdStyle(JSONObject json) {
        this.textColor = Color.parseColor(json.optString("text_color", "#FFFFFF"));
        this.accentColor = Color.parseColor(json.optString("accent_color", "#1565C0"));
    }
}
