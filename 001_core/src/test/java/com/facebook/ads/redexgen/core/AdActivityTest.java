/*
 * Runs AdActivity under Robolectric with the ad read from stubs/ad.json and a five-second
 * duration. The countdown, then the playable and the toast's seconds are checked while the paused
 * main looper is moved forward by hand. Completion, click and close events are read from the
 * application's broadcast intents.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
    private JSONObject ad;
    private JSONObject creative;
    private JSONObject settings;

    @Before
    public void setUp() throws Exception {
        ad = TestServer.ad("http://localhost");
        creative = ad.getJSONObject("creative");
        settings = creative.getJSONObject("settings");
        // The assertions below expect the toast to read as Wait, then the remaining seconds, then
        // s.
        settings.put("duration", 5).put("toast_text", "Wait " + FullScreenAdView.decodeString(0, 6, 49) + " s");
    }

    private AdActivity start() {
        Intent intent = new Intent().putExtra(AdActivity.EXTRA_AD, ad.toString()).putExtra(AdActivity.EXTRA_PLACEMENT, "unit-1");
        // setup drives the activity through create, start and resume, so its views exist when this
        // returns.
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }

    private static void idleSeconds(int seconds) {
        // Robolectric's main looper is paused, so tasks posted with a delay run only when this
        // moves its clock past their due time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static List<String> events() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList());
    }

    @Test
    public void showsTheCountdownThenThePlayableUntilItCompletes() throws Exception {
        AdActivity activity = start();
        FullScreenAdView view = activity.adView;
        assertEquals(settings.getString("countdown_title"), ((CountdownView) view.getChildAt(0)).titleView.getText().toString());
        // Two seconds later the countdown has given way to the playable, which is loaded with the
        // ad's metadata as an extra HTTP header.
        idleSeconds(2);
        assertEquals(settings.getString("playable_url"), shadowOf(view.adWebView).getLastLoadedUrl());
        assertTrue(shadowOf(view.adWebView).getLastAdditionalHttpHeaders().containsValue(ad.getString("playable_metadata")));
        assertEquals(creative.getString("cta_text"), view.ctaButton.getText().toString());
        // Closing before completion shows the toast. It still reads 5 s, because the ad timer has
        // not ticked yet at this point.
        view.toolbar.closeButton.performClick();
        assertEquals("Wait 5 s", ShadowToast.getTextOfLatestToast());
        // One tick later the timer updates the shown toast to 4 s.
        idleSeconds(1);
        assertEquals("Wait 4 s", ShadowToast.getTextOfLatestToast());
        assertFalse(events().contains(view.requestParams.getCompletionEvent()));
        // Four more ticks bring the timer to 0, and the completion event is broadcast.
        idleSeconds(4);
        assertTrue(events().contains(view.requestParams.getCompletionEvent()));
        // After completion, back sends the close event and finishes the activity.
        activity.onBackPressed();
        assertTrue(events().contains(view.requestParams.getCloseEvent()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutCountdownAClickBeforeTheEndOpensTheLinkAndCompletesTheAd() throws Exception {
        // Without the countdown, the playable is loaded at once.
        settings.put("countdown", false);
        AdActivity activity = start();
        FullScreenAdView view = activity.adView;
        assertEquals(settings.getString("playable_url"), shadowOf(view.adWebView).getLastLoadedUrl());
        // The CTA click opens the creative's cta_url with ACTION_VIEW and broadcasts the click
        // event at once.
        view.ctaButton.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(creative.getString("cta_url"), link.getDataString());
        assertTrue(events().contains(view.requestParams.getClickEvent()));
        assertFalse(events().contains(view.requestParams.getCompletionEvent()));
        // Completion arrives only after the main looper runs, so the click posts it rather than
        // sending it directly.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events().contains(view.requestParams.getCompletionEvent()));
    }
}
