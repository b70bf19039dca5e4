/*
 * An ad response whose receipt time is taken at construction, which AdLoader.isExpired measures
 * the ttl from. It also maps each media URL to the file that AdCacheTask wrote it to.
 */
package com.facebook.ads.redexgen.core;

import android.os.SystemClock;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/** One ad as the ad server sent it, when it came, and the files its media were cached to. */
public final class AdResponse {
    public final JSONObject json;
    public final long receivedAt = SystemClock.elapsedRealtime();
    /**
     * Concurrent because AdCacheTask fills it on a background thread while other threads may read
     * it or release it.
     */
    public final Map<String, File> cachedMedia = new ConcurrentHashMap<>();

    public AdResponse(JSONObject json) {
        this.json = json;
    }

    /**
     * Deletes every cached file and empties the map; calling it twice does nothing further.
     */
    public void release() {
        for (File file : this.cachedMedia.values()) {
            file.delete();
        }
        this.cachedMedia.clear();
    }
}
