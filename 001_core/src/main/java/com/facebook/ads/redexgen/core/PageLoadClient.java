/*
 * Watches page loads for an ad web view: page start and finish are forwarded to a PageListener,
 * and links with non-web schemes are handed to another app through an Intent. The listener and
 * activity are held only through weak references, so the client does not keep them from being
 * garbage-collected, and each callback does nothing once its referent is gone.
 */
package com.facebook.ads.redexgen.core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public final class PageLoadClient extends WebViewClient {
    public static byte[] stringTable;

    public final WeakReference<AdActivity> contextRef;
    public final WeakReference<PageListener> listenerRef;

    static {
        initStringTable();
    }

    public PageLoadClient(WeakReference<PageListener> listenerReference, WeakReference<AdActivity> contextReference) {
        this.listenerRef = listenerReference;
        this.contextRef = contextReference;
    }

    // Decodes an entry of the string table.
    public static String decodeString(int offset, int length, int key) {
        byte[] copyOfRange = Arrays.copyOfRange(stringTable, offset, length + offset);
        for (int index = 0; index < copyOfRange.length; index++) {
            // Copies the slice from offset and XORs each byte with key and 5, then builds a String
            // with the platform default charset.
            copyOfRange[index] = (byte) (copyOfRange[index] ^ key ^ 5);
        }
        return new String(copyOfRange);
    }

    public static void initStringTable() {
        stringTable = new byte[]{41, 18, 23, 18, 19, 11, 18, 92, 25, 4, 31, 25, 12, 8, 21, 19, 18, 92, 19, 31, 31, 9, 14, 14, 25, 24, 92, 11, 20, 25, 18, 92, 8, 14, 5, 21, 18, 27, 92, 8, 19, 92, 20, 29, 18, 24, 16, 25, 92, 41, 46, 53, 82, 113, 126, 116, 98, 127, 121, 116, 62, 121, 126, 100, 117, 126, 100, 62, 113, 115, 100, 121, 127, 126, 62, 70, 89, 85, 71, 26, 56, 47, 50, 45, 50, 47, 34, 123, 53, 52, 47, 123, 61, 52, 46, 53, 63, 123, 47, 52, 123, 51, 58, 53, 63, 55, 62, 123, 14, 9, 18, 117};
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Forwarding is skipped once the listener has been collected.
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().onPageFinished(url);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().onPageStarted(url);
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Uri uri = Uri.parse(url);
        // A URL whose scheme is in the web scheme set, or any URL once the activity is collected,
        // returns false so the WebView loads it itself.
        if (!WebViewUtils.getWebSchemes().contains(uri.getScheme()) && this.contextRef.get() != null) {
            try {
                // Returning true tells the WebView the URL was handled by the started activity.
                this.contextRef.get().startActivity(new Intent(decodeString(53, 26, 21), uri));
                return true;
            } catch (ActivityNotFoundException e) {
                // With no activity able to handle the URI, a warning is logged and false lets the
                // WebView try the URL.
                Log.w(WebViewUtils.getLogTag(), decodeString(79, 33, 94), e);
                return false;
            } catch (Exception e) {
                Log.e(WebViewUtils.getLogTag(), decodeString(0, 53, 121), e);
                return false;
            }
        }
        return false;
    }
}
