/*
 * Read-only access to a native ad image's URL, width and height.
 */
package com.facebook.ads.internal.api;

public interface NativeAdImageApi {
    String getUrl();

    int getWidth();

    int getHeight();
}
