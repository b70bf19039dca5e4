/*
 * Collects up to two URLs from the ad, the playable page and the page image, and downloads each
 * into a new temp file in the app cache on the shared background pool. Each URL's file is recorded
 * in the response's cachedMedia, so AdResponse.release can delete it later. The outcome is posted
 * back to the main looper, where the callback gets start() on success or onCacheFailure() on any
 * I/O error, unless cancel() came first.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Downloads the media an ad names off the main thread, then calls back on the main thread. */
public final class AdCacheTask {
    private final Context context;
    private final AdResponse response;
    private final CacheCallback callback;
    private volatile boolean cancelled;

    public AdCacheTask(Context context, AdResponse response, CacheCallback callback) {
        this.context = context;
        this.response = response;
        this.callback = callback;
    }

    public void start() {
        AdDataBundle bundle = new AdDataBundle(this.response.json);
        AdSettings settings = bundle.getCreative().getPlayableInfo().getSettings();
        // With no settings object there is no playable URL, and only the page image is fetched.
        String[] urls = {settings == null ? null : settings.getPlayableUrl(), bundle.getPageImageUrl()};
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The URLs are read on the calling thread; only the network and file work runs on the
        // pool.
        AdServerClient.BACKGROUND.execute(() -> {
            boolean cached = true;
            try {
                for (String url : urls) {
                    // Skips null and empty URLs; optString yields an empty string for a missing
                    // key, so an absent URL is skipped rather than fetched.
                    if (!TextUtils.isEmpty(url)) {
                        File file = File.createTempFile("media", null, this.context.getCacheDir());
                        // The file is mapped before the download, so a partly written file from a
                        // failed fetch is still deleted by AdResponse.release.
                        this.response.cachedMedia.put(url, file);
                        try (OutputStream out = new FileOutputStream(file)) {
                            out.write(AdServerClient.get(url));
                        }
                    }
                }
            } catch (IOException e) {
                // The first failure stops the loop, so later URLs are not fetched and the whole
                // task counts as failed.
                cached = false;
            }
            boolean succeeded = cached;
            mainHandler.post(() -> {
                // The download itself is not stopped by cancel; only delivery of the result is
                // suppressed, and the flag is checked on the main thread.
                if (!this.cancelled) {
                    if (succeeded) {
                        this.callback.start();
                    } else {
                        this.callback.onCacheFailure();
                    }
                }
            });
        });
    }

    public void cancel() {
        this.cancelled = true;
    }
}
