/*
 * Typed read access to the ad's JSON. Each getter reads the live JSON on every call and returns a
 * fresh wrapper, so nothing is cached and changes to the object show up at once. Missing string
 * keys come back as empty strings, missing booleans as false, and missing objects as null.
 */
package com.facebook.ads.redexgen.core;

import org.json.JSONObject;

public final class AdDataBundle {
    public final JSONObject json;

    public AdDataBundle(JSONObject json) {
        this.json = json;
    }

    public Creative getCreative() {
        // Returns a new Creative on every call; a missing "creative" object leaves the wrapper
        // holding null.
        return new Creative(this.json.optJSONObject("creative"));
    }

    public Appearance getAppearance() {
        return new Appearance();
    }

    public JSONObject getToolbarConfig() {
        return this.json.optJSONObject("toolbar");
    }

    public String getClientToken() {
        // The client token is the prefix that ImpressionTracker and MetricsSender put before their
        // log entries.
        return this.json.optString("client_token");
    }

    public String getPageName() {
        return this.json.optString("page_name");
    }

    public String getPageImageUrl() {
        return this.json.optString("page_image_url");
    }

    public String getPlayableMetadata() {
        return this.json.optString("playable_metadata");
    }

    /**
     * Not static, because the style is read from the enclosing bundle's JSON at the moment
     * getStyle is called.
     */
    public final class Appearance {
        public AdStyle getStyle() {
            return new AdStyle(AdDataBundle.this.json.optJSONObject("style"));
        }
    }

    /**
     * Its inner classes are not static: they reach the creative JSON through Creative.this, so
     * each needs a Creative to exist.
     */
    public static final class Creative {
        private final JSONObject json;

        Creative(JSONObject json) {
            this.json = json;
        }

        public PlayableInfo getPlayableInfo() {
            return new PlayableInfo();
        }

        public CallToAction getCallToAction() {
            return new CallToAction();
        }

        public TitleInfo getTitleInfo() {
            return new TitleInfo();
        }

        /**
         * False when the key is absent or not a boolean value.
         */
        public boolean hasEndCard() {
            return this.json.optBoolean("end_card");
        }

        public final class PlayableInfo {
            public AdSettings getSettings() {
                // Null when the creative has no "settings" object; AdCacheTask checks for this
                // before asking for the playable URL.
                return AdSettings.fromJson(Creative.this.json.optJSONObject("settings"));
            }
        }

        public final class CallToAction {
            public String getText() {
                return Creative.this.json.optString("cta_text");
            }

            public String getUrl() {
                return Creative.this.json.optString("cta_url");
            }
        }

        public final class TitleInfo {
            public String getTitle() {
                return Creative.this.json.optString("title");
            }

            public String getDescription() {
                return Creative.this.json.optString("description");
            }
        }
    }
}
