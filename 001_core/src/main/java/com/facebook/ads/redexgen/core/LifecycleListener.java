/*
 * AdActivity keeps the registered callbacks and calls each one on a back press; removeCallbacks
 * stops that.
 */
package com.facebook.ads.redexgen.core;

/** Keeps the callbacks that the activity hands what the view needs beyond AdLifecycle. */
public interface LifecycleListener {
    void addCallbacks(LifecycleCallbacks callbacks);

    void removeCallbacks(LifecycleCallbacks callbacks);
}
