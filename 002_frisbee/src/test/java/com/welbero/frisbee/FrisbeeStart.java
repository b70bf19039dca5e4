/*
 * Runs the app end to end inside Robolectric and prints its screens. The loader requests an ad for
 * the frisbee_main placement, and onAdLoaded calls show. The loop then catches the activity intent
 * that show starts. Robolectric does not launch that activity by itself, so the test builds
 * AdActivity from the caught intent and prints its visible view tree before and after two seconds
 * of the countdown.
 */
package com.welbero.frisbee;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.ads.redexgen.core.AdActivity;
import com.facebook.ads.redexgen.core.AdError;
import com.facebook.ads.redexgen.core.AdListener;
import com.facebook.ads.redexgen.core.AdLoader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, not a test: the app loads an ad and shows it; Android (Robolectric) starts AdActivity; its screens are printed. */
@RunWith(RobolectricTestRunner.class)
public class FrisbeeStart implements AdListener {
    private final AdLoader loader = new AdLoader(RuntimeEnvironment.getApplication(), "frisbee_main", this);

    @Override
    public void onAdLoaded() {
        // Showing straight from onAdLoaded means the started-activity intent appears during the
        // polling loop below.
        loader.show();
    }

    @Override
    public void onAdCached() {
    }

    /**
     * Errors are only printed; the missing intent then fails the assertion after the loop.
     */
    @Override
    public void onAdError(AdError error) {
        System.out.println("Ad error " + error.errorCode + ": " + error.errorMessage);
    }

    @Test
    public void start() throws Exception {
        loader.load(false);
        Intent shown = null;
        // Polls for up to ten seconds, 100 rounds of 100 ms, idling the main looper so the
        // loader's callbacks run.
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("No ad was shown", shown);
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, shown).setup().get();
        print(activity.adView, "");
        // Moves the main looper two seconds ahead, past the countdown, before the second print.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("After the countdown:");
        print(activity.adView, "");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() == View.VISIBLE) {
            // A web view prints the last URL loaded into it, a text view prints its text in
            // quotes, and other views print only their class name.
            String shows = view instanceof WebView ? shadowOf((WebView) view).getLastLoadedUrl() : view instanceof TextView ? "\"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + " " + shows);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
