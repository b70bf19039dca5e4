/*
 * Load progress reported back to whoever created the AdLoader.
 */
package com.facebook.ads.redexgen.core;

public interface AdListener {
    void onAdLoaded();

    void onAdCached();

    void onAdError(AdError error);
}
