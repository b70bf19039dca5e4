/*
 * How AdCacheTask reports a cache result on the main thread: start() on success.
 */
package com.facebook.ads.redexgen.core;

public interface CacheCallback {
    void onCacheFailure();

    void start();
}
