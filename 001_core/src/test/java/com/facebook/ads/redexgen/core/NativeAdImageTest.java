/*
 * Checks that NativeAdImage.fromJson reads an image URL, a width and a height from the keys that
 * decryptString gives, and that a null input gives null.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;

public class NativeAdImageTest {
    @Test
    public void readsAnImageAndNoneFromNull() throws Exception {
        JSONObject json = new JSONObject().put(NativeAdImage.decryptString(0, 3, 5), "https://localhost/i.png").put(NativeAdImage.decryptString(3, 5, 107), 40).put(NativeAdImage.decryptString(8, 6, 65), 30);
        NativeAdImage image = NativeAdImage.fromJson(json);
        assertEquals("https://localhost/i.png", image.getUrl());
        assertEquals(40, image.getWidth());
        assertEquals(30, image.getHeight());
        assertNull(NativeAdImage.fromJson(null));
    }
}
