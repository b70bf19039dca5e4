/*
 * Shared constants for the ad web view: http and https as the schemes kept inside the web view,
 * and its log tag.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class WebViewUtils {
    private static final Set<String> WEB_SCHEMES = new HashSet<>(Arrays.asList("http", "https"));

    public static Set<String> getWebSchemes() {
        return WEB_SCHEMES;
    }

    public static String getLogTag() {
        return "AdWebView";
    }
}
