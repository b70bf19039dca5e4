/*
 * Fetches one ad unit's JSON from the ad server on the background pool, then on the main thread
 * moves to READY and starts an AdCacheTask for its media. The result goes to a
 * CacheFailureHandler, which also receives the autoShow flag. show() launches AdActivity with the
 * pendingResponse's JSON and the ad unit id. The static accessors let other classes read the
 * loader's private state.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.facebook.ads.internal.protocol.AdErrorType;

import org.json.JSONObject;

/** Loads one ad unit's ad from the ad server, caches its media, and shows it. */
public final class AdLoader {
    public AdResponse pendingResponse;
    private final Context context;
    private final String adUnitId;
    private final AdListener listener;
    private final AnalyticsLogger reporter = new AnalyticsLogger();
    private AdCacheTask cacheTask;
    private AdLoadState adLoadState;

    public AdLoader(Context context, String adUnitId, AdListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void load(boolean autoShow) {
        // The state is set before the request starts, so a reader sees LOADING for the whole
        // fetch.
        this.adLoadState = AdLoadState.LOADING;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        AdServerClient.BACKGROUND.execute(() -> {
            try {
                // The unit id is URI-encoded into the query; the body is decoded as UTF-8 and must
                // be a JSON object.
                AdResponse response = new AdResponse(new JSONObject(new String(AdServerClient.get(AdServerClient.serverUrl + "/ad?unit=" + Uri.encode(this.adUnitId)), "UTF-8")));
                mainHandler.post(() -> {
                    this.adLoadState = AdLoadState.READY;
                    // Replaces any earlier cache task without cancelling it, so a late result from
                    // the old task can still reach its own handler.
                    this.cacheTask = new AdCacheTask(this.context, response, new CacheFailureHandler(this, response, autoShow));
                    this.cacheTask.start();
                });
            } catch (Exception e) {
                // Any failure, network, decoding or JSON, is reported as NETWORK_ERROR, with the
                // exception's string form as the message, on the main thread.
                mainHandler.post(() -> this.listener.onAdError(AdError.create(AdErrorType.NETWORK_ERROR, String.valueOf(e))));
            }
        });
    }

    public void show() {
        this.adLoadState = AdLoadState.SHOWN;
        // pendingResponse must be set before show() is called. NEW_TASK is needed because the
        // context may not be an Activity.
        this.context.startActivity(new Intent(this.context, AdActivity.class)
                .putExtra(AdActivity.EXTRA_AD, this.pendingResponse.json.toString())
                .putExtra(AdActivity.EXTRA_PLACEMENT, this.adUnitId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static AnalyticsLogger getReporter(AdLoader loader) {
        return loader.reporter;
    }

    public static String getAdUnitId(AdLoader loader) {
        return loader.adUnitId;
    }

    public static AdListener getListener(AdLoader loader) {
        return loader.listener;
    }

    public static AdCacheTask getCacheTask(AdLoader loader) {
        return loader.cacheTask;
    }

    public static AdLoadState getAdLoadState(AdLoader loader) {
        return loader.adLoadState;
    }

    /** The pending ad is expired once its ttl (seconds, an hour if not given) has passed. */
    public static boolean isExpired(AdLoader loader) {
        AdResponse response = loader.pendingResponse;
        // No pending response counts as expired. For example, with a ttl of 60 and a response
        // received at 10000 ms elapsed, it expires at 70000 ms, since 70000 minus 10000 is 60000,
        // which is at least 60 times 1000.
        return response == null || SystemClock.elapsedRealtime() - response.receivedAt >= response.json.optLong("ttl", 3600) * 1000;
    }
}
