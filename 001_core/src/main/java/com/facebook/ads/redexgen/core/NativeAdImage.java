/*
 * Holds an image URL with its pixel width and height, built directly or from a JSON object through
 * fromJson, and exposes them through the NativeAdImageApi getters.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import com.facebook.ads.internal.api.NativeAdImageApi;

import java.util.Arrays;

import org.json.JSONObject;

public final class NativeAdImage implements NativeAdImageApi {

    public final String url;
    public final int width;
    public final int height;

    /**
     * Values are stored as given with no range check, so zero or negative sizes pass through
     * unchanged.
     */
    public NativeAdImage(String link, int w, int h) {
        url = link;
        width = w;
        height = h;
    }

    /**
     * Returns null for a null object; a missing width or height key defaults to 0 rather than
     * failing.
     */
    @Nullable
    public static NativeAdImage fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        NativeAdImage image = null;
        String url = json.optString(decryptString(0, 3, 5));
        if (url != null) {
            // Each key is read from the shared byte table at its own offset and length, each with
            // its own mask.
            int w = json.optInt(decryptString(3, 5, 107), 0);
            int h = json.optInt(decryptString(8, 6, 65), 0);
            image = new NativeAdImage(url, w, h);
        }

        return image;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    public static String decryptString(int offset, int length, int mask) {
        byte[] decoded = Arrays.copyOfRange(NativeAdImage.encodedStrings, offset, offset + length);
        for (int i = 0; i < decoded.length; i++) {
            // Each byte is XORed with the mask and with 30, and the bytes are decoded with the
            // default charset.
            decoded[i] = (byte) (decoded[i] ^ mask ^ 30);
        }
        return new String(decoded);
    }

    public static byte[] encodedStrings;
    static {
        initEncodedStrings();
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{
            110, 105, 119, 2, 28, 17, 1, 29, 55, 58, 54, 56, 55, 43
        };
    }
}
