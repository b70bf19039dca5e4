/*
 * Turns the ad web view's viewability checker and touch recorder into a string map for the
 * interaction report.
 */
package com.facebook.ads.redexgen.core;

import java.util.HashMap;
import java.util.Map;

/** The interaction data of the ad web view: whether it is viewable and how often it was touched. */
public final class ViewabilityConfigBuilder {
    private VisibilityTracker viewabilityChecker;
    private AdWebView.TouchDataRecorder touchDataRecorder;

    public ViewabilityConfigBuilder setViewabilityChecker(VisibilityTracker viewabilityChecker) {
        this.viewabilityChecker = viewabilityChecker;
        return this;
    }

    public ViewabilityConfigBuilder setTouchDataRecorder(AdWebView.TouchDataRecorder touchDataRecorder) {
        this.touchDataRecorder = touchDataRecorder;
        return this;
    }

    /**
     * Both setters must have been called first, since build reads both without a null check. A
     * viewable view with three recorded touches gives viewable=true and touches=3.
     */
    public Map<String, String> build() {
        Map<String, String> config = new HashMap<>();
        config.put("viewable", String.valueOf(this.viewabilityChecker.isViewable()));
        config.put("touches", String.valueOf(this.touchDataRecorder.touchCount));
        return config;
    }
}
