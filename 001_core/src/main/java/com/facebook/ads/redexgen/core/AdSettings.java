/*
 * Typed reads from the creative's settings JSON: countdown flag and texts, duration, toast text
 * and playable URL. Missing strings read as empty and a missing flag as false.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public final class AdSettings {
    private final JSONObject json;

    private AdSettings(JSONObject json) {
        this.json = json;
    }

    @Nullable
    public static AdSettings fromJson(JSONObject json) {
        // Returns null rather than a wrapper around null, so callers must check the result before
        // reading settings.
        return json == null ? null : new AdSettings(json);
    }

    public boolean hasCountdown() {
        return this.json.optBoolean("countdown");
    }

    public String getCountdownTitle() {
        return this.json.optString("countdown_title");
    }

    public String getCountdownMessage() {
        return this.json.optString("countdown_message");
    }

    public int getDuration() {
        // Yields 15 when the key is absent or its value is not a number.
        return this.json.optInt("duration", 15);
    }

    public String getToastText() {
        return this.json.optString("toast_text");
    }

    public String getPlayableUrl() {
        return this.json.optString("playable_url");
    }
}
