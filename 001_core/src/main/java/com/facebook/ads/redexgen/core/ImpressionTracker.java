/*
 * Logs at most one impression per tracker, formatted as the client token, a colon, and the view
 * event type.
 */
package com.facebook.ads.redexgen.core;

/** Logs one impression for an ad, the first time one of its registered views shows. */
public final class ImpressionTracker {
    private final String clientToken;
    private final AnalyticsLogger logger;
    private boolean logged;

    public ImpressionTracker(String clientToken, AnalyticsLogger logger) {
        this.clientToken = clientToken;
        this.logger = logger;
    }

    public void onViewShown(ViewEventType type) {
        // The flag is set before logging, so later calls are ignored even when they name a
        // different view type.
        if (!this.logged) {
            this.logged = true;
            this.logger.log("impression", this.clientToken + ":" + type);
        }
    }
}
