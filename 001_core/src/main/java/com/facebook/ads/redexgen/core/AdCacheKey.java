/*
 * Wraps an ad unit id; its string form is the bare id, which AnalyticsLogger.logError puts before
 * the code.
 */
package com.facebook.ads.redexgen.core;

public final class AdCacheKey {
    public final String adUnitId;

    private AdCacheKey(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static AdCacheKey create(String adUnitId) {
        return new AdCacheKey(adUnitId);
    }

    @Override
    public String toString() {
        return this.adUnitId;
    }
}
