/*
 * Receives the URL at the start and at the end of each page load that PageLoadClient forwards.
 */
package com.facebook.ads.redexgen.core;

public interface PageListener {
    void onPageStarted(String url);

    void onPageFinished(String url);
}
