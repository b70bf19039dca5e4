/*
 * Exercises PageLoadClient directly, with null web views. This test is its page listener, and an
 * activity that has been built but never created serves as the context that starts outside links.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageLoadClientTest implements PageListener {
    private final List<String> pages = new ArrayList<>();
    private final AdActivity activity = Robolectric.buildActivity(AdActivity.class).get();
    /**
     * Both listener and activity are passed as weak references; the test's fields keep them alive.
     */
    private final PageLoadClient client = new PageLoadClient(new WeakReference<>(this), new WeakReference<>(activity));

    @Override
    public void onPageStarted(String url) {
        pages.add("started " + url);
    }

    @Override
    public void onPageFinished(String url) {
        pages.add("finished " + url);
    }

    @Test
    public void webLinksStayAndOtherLinksOpenAnotherActivity() {
        // An https URL returns false, so the web view loads it itself and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(null, "https://localhost/page"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A tel: URL returns true and is handed to an activity, with the URL as the intent's data.
        assertTrue(client.shouldOverrideUrlLoading(null, "tel:123"));
        assertEquals("tel:123", shadowOf(activity).getNextStartedActivity().getDataString());
        // With checkActivities on, Robolectric throws when no activity matches an intent. The
        // client then returns false, leaving the URL to the web view.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(client.shouldOverrideUrlLoading(null, "tel:123"));
    }

    @Test
    public void pageStartAndFinishReachTheListener() {
        // Page start and finish are passed on with their URL and in call order.
        client.onPageStarted(null, "https://localhost/page", null);
        client.onPageFinished(null, "https://localhost/page");
        assertEquals(Arrays.asList("started https://localhost/page", "finished https://localhost/page"), pages);
    }
}
