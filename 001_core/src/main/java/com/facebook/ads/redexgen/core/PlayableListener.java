/*
 * Connects the ad's web page to FullScreenAdView. A finished page load marks the ad web view's
 * viewability checker as shown. A click that the page's script reports is moved onto the main
 * thread before the view logs it.
 */
package com.facebook.ads.redexgen.core;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/** The ad web view's page listener, and the bridge through which the playable reports a click. */
public final class PlayableListener implements PageListener {
    private final FullScreenAdView view;

    /**
     * The second argument is not kept.
     */
    public PlayableListener(FullScreenAdView view, Object unused) {
        this.view = view;
    }

    @Override
    public void onPageStarted(String url) {
    }

    /** The playable counts as shown, for viewability, once its page has loaded. */
    @Override
    public void onPageFinished(String url) {
        FullScreenAdView.getAdWebView(this.view).getViewabilityChecker().setState(VisibilityState.SHOWN);
    }

    @JavascriptInterface
    public void onClick() {
        // Methods marked JavascriptInterface are called on a WebView background thread, so the
        // click is posted to the main looper before FullScreenAdView touches its views.
        new Handler(Looper.getMainLooper()).post(() -> FullScreenAdView.invokeLogClick(this.view, false));
    }
}
