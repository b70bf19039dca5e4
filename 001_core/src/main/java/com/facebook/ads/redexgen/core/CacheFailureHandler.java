/*
 * Handles the outcome of caching one ad response for an AdLoader session, sharing that session's
 * pendingResponse field. start() stores the response there and notifies the listener.
 * onCacheFailure() releases and clears it, logs a cache failure under the ad unit's cache key and
 * passes the error on.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.internal.protocol.AdErrorType;

import java.util.Arrays;

public final class CacheFailureHandler implements CacheCallback {
    public final AdLoader session;
    public final AdResponse response;
    /**
     * Decides both whether start() cancels the session's cache task and whether the listener gets
     * onAdCached.
     */
    public final boolean shouldStartAd;

    public CacheFailureHandler(AdLoader adSession, AdResponse response, boolean autoShow) {
        this.session = adSession;
        this.response = response;
        this.shouldStartAd = autoShow;
    }

    @Override
    public final void onCacheFailure() {
        // Releasing before nulling frees the held response, and the null check covers a failure
        // arriving when no response is pending.
        if (this.session.pendingResponse != null) {
            this.session.pendingResponse.release();
            this.session.pendingResponse = null;
        }
        AdErrorType errorType = AdErrorType.CACHE_FAILURE_ERROR;

        String logMessage = decryptString(0, 27, 126);
        AdLoader.getReporter(this.session).getEventLogger().logError(AdCacheKey.create(AdLoader.getAdUnitId(this.session)), errorType.getErrorCode(), logMessage);
        // The listener is optional: with none set, the failure is still logged but nobody is
        // notified.
        if (AdLoader.getListener(this.session) != null) {
            AdLoader.getListener(this.session).onAdError(AdError.create(errorType, logMessage));
        }
    }

    @Override
    public final void start() {
        this.session.pendingResponse = this.response;
        if (this.shouldStartAd) {
            if (AdLoader.getCacheTask(this.session) != null) {
                AdLoader.getCacheTask(this.session).cancel();
            }
        }
        if (AdLoader.getListener(this.session) != null) {
            // onAdLoaded fires only while the session is READY and not expired, so an unready or
            // stale session gets only onAdCached, and only when autoShow is set.
            if (AdLoader.getAdLoadState(this.session).equals(AdLoadState.READY) && !AdLoader.isExpired(this.session)) {
                AdLoader.getListener(this.session).onAdLoaded();
            }
            if (this.shouldStartAd) {
                AdLoader.getListener(this.session).onAdCached();
            }
        }
    }

    public static String decryptString(int offset, int length, int mask) {
        byte[] decoded = Arrays.copyOfRange(CacheFailureHandler.encodedStrings, offset, offset + length);
        for (int i = 0; i < decoded.length; i++) {
            // Each byte is lowered by mask plus 38, wrapping within byte range, and the result is
            // decoded with the default charset.
            decoded[i] = (byte) (decoded[i] - mask - 38);
        }
        return new String(decoded);
    }

    public static byte[] encodedStrings;
    static {
        initEncodedStrings();
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{
            -22, 5, 13, 16, 9, 8, -60, 24, 19, -60, 8, 19, 27, 18, 16, 19,
            5, 8, -60, 5, -60, 17, 9, 8, 13, 5, -46
        };
    }
}
