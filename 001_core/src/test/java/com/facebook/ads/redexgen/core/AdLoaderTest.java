/*
 * Drives AdLoader against a local TestServer that serves the ad JSON and its media, and records
 * the AdListener callbacks the loader makes. The tests cover a full load and show, a media
 * download that fails and releases the ad held before it, an ad whose ttl is 0, and an ad request
 * that fails.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.ads.internal.protocol.AdErrorType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest implements AdListener {
    private final List<String> calls = new ArrayList<>();
    private AdError error;
    private TestServer server;
    private AdLoader loader;

    @Override
    public void onAdLoaded() {
        calls.add("loaded");
    }

    @Override
    public void onAdCached() {
        calls.add("cached");
    }

    @Override
    public void onAdError(AdError adError) {
        error = adError;
    }

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // The ad's media URLs are based on AdServerClient.serverUrl, which this TestServer has
        // just set to its own port.
        server.bodies.put("/ad", TestServer.ad(AdServerClient.serverUrl).toString());
        server.bodies.put("/playable.html", "<html></html>");
        server.bodies.put("/page.png", "png");
        loader = new AdLoader(RuntimeEnvironment.getApplication(), "unit-1", this);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void loadsCachesAndShowsAnAd() throws Exception {
        // With true, the listener hears loaded and then cached, in that order.
        loader.load(true);
        TestServer.await(() -> calls.size() == 2);
        assertEquals(Arrays.asList("loaded", "cached"), calls);
        loader.show();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        // show starts AdActivity with the held response's JSON as the ad extra.
        assertEquals(loader.pendingResponse.json.toString(), intent.getStringExtra(AdActivity.EXTRA_AD));
    }

    @Test
    public void missingMediaReleasesTheHeldAdAndReportsACacheFailure() throws Exception {
        loader.load(false);
        TestServer.await(() -> calls.contains("loaded"));
        File heldMedia = loader.pendingResponse.cachedMedia.values().iterator().next();
        // The second load can no longer fetch the image. It must drop the held response, delete
        // that response's cached file and report a cache failure.
        server.bodies.remove("/page.png");
        loader.load(false);
        TestServer.await(() -> error != null);
        assertNull(loader.pendingResponse);
        assertFalse(heldMedia.exists());
        assertEquals(AdErrorType.CACHE_FAILURE_ERROR.getErrorCode(), error.errorCode);
        assertEquals(CacheFailureHandler.decryptString(0, 27, 126), error.errorMessage);
        // The failure is also posted to the server in a report that contains the error code
        // between colons.
        TestServer.await(() -> server.posted.stream().anyMatch(report -> report.contains(":" + error.errorCode + ":")));
    }

    @Test
    public void anExpiredAdIsNotReportedLoaded() throws Exception {
        // With ttl 0 the response is still held, but onAdLoaded is never called.
        server.bodies.put("/ad", TestServer.ad(AdServerClient.serverUrl).put("ttl", 0).toString());
        loader.load(false);
        TestServer.await(() -> loader.pendingResponse != null);
        assertTrue(calls.isEmpty());
    }

    @Test
    public void aFailedAdRequestReachesTheListener() throws Exception {
        // Without /ad the server answers 404, which reaches the listener as NETWORK_ERROR.
        server.bodies.remove("/ad");
        loader.load(false);
        TestServer.await(() -> error != null);
        assertEquals(AdErrorType.NETWORK_ERROR.getErrorCode(), error.errorCode);
    }
}
