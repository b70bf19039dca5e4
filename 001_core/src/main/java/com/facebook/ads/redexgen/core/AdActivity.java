/*
 * Reads the ad JSON and the placement id from the launching intent, builds the FullScreenAdView
 * and forwards each lifecycle step to it. It is also the view's event handler: events go out as
 * broadcasts confined to this app's package, and the placement's close event finishes the
 * activity. Back presses go only to the registered LifecycleCallbacks, so back never finishes the
 * activity directly.
 */
package com.facebook.ads.redexgen.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Shows the ad that AdLoader.show() hands it; its events leave as broadcasts. */
public class AdActivity extends Activity implements AdEventHandler, LifecycleListener {
    public static final String EXTRA_AD = "ad";
    public static final String EXTRA_PLACEMENT = "placement";
    public FullScreenAdView adView;
    private AdRequestParams params;
    /**
     * Filled by the view through addCallbacks; read on back presses.
     */
    private final List<LifecycleCallbacks> callbacks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdDataBundle bundle;
        try {
            // A malformed ad extra becomes an IllegalArgumentException, so the activity fails in
            // onCreate instead of running with no ad.
            bundle = new AdDataBundle(new JSONObject(getIntent().getStringExtra(EXTRA_AD)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        String placementId = getIntent().getStringExtra(EXTRA_PLACEMENT);
        // The params must exist before any event is sent, because sendEventWithData compares every
        // event against their close event.
        this.params = new AdRequestParams(placementId, bundle.getPlayableMetadata());
        this.adView = new FullScreenAdView(this, new AnalyticsLogger(), this, bundle, placementId, this.params);
        this.adView.onActivityCreate(getIntent(), savedInstanceState, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.adView.onActivityPause(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.adView.onActivityResume(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.adView.onActivitySaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The view is torn down while the activity is still valid, before the framework's own
        // destroy work runs.
        this.adView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Iterates over a copy, so a callback may remove itself, or others, during the loop
        // without a ConcurrentModificationException.
        for (LifecycleCallbacks lifecycleCallbacks : new ArrayList<>(this.callbacks)) {
            lifecycleCallbacks.onBackPressed();
        }
    }

    /**
     * AdEventHandler.addContentView needs no override here, because Activity's own public
     * addContentView already matches it.
     */
    @Override
    public void sendEvent(String event) {
        sendEventWithData(event, null);
    }

    @Override
    public void sendEventWithData(String event, EventData data) {
        // setPackage keeps the broadcast inside this app; EventData is Serializable, so it can
        // travel as the "data" extra, and null sends no data.
        sendBroadcast(new Intent(event).setPackage(getPackageName()).putExtra("data", data));
        // The broadcast goes out before finishing. For example, placement "abc" closes on
        // "ads.playable.closed:abc".
        if (event.equals(this.params.getCloseEvent())) {
            finish();
        }
    }

    @Override
    public void addCallbacks(LifecycleCallbacks lifecycleCallbacks) {
        this.callbacks.add(lifecycleCallbacks);
    }

    @Override
    public void removeCallbacks(LifecycleCallbacks lifecycleCallbacks) {
        this.callbacks.remove(lifecycleCallbacks);
    }
}
