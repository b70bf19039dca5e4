/*
 * On a click, adds viewability and touch data plus whether the timer had finished to the given
 * map, logs it as "click", sends the placement's click event, then opens the URL in whatever app
 * handles it. logCompletionAfterClick logs the same viewability data with the call to action's URL
 * under "completion_after_click".
 */
package com.facebook.ads.redexgen.core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

/** Logs a click with its interaction data, sends the click event and opens the link. */
public final class MetricsSender {
    private final AdActivity activity;
    private final String clickEvent;
    private final VisibilityTracker viewabilityChecker;
    private final AdWebView.TouchDataRecorder touchDataRecorder;
    private final AnalyticsLogger logger;
    private final AdEventHandler eventHandler;
    private boolean timerFinished;

    public MetricsSender(AdActivity activity, String clickEvent, VisibilityTracker viewabilityChecker, AdWebView.TouchDataRecorder touchDataRecorder, AnalyticsLogger logger, AdEventHandler eventHandler) {
        this.activity = activity;
        this.clickEvent = clickEvent;
        this.viewabilityChecker = viewabilityChecker;
        this.touchDataRecorder = touchDataRecorder;
        this.logger = logger;
        this.eventHandler = eventHandler;
    }

    public void setTimerFinished(boolean timerFinished) {
        this.timerFinished = timerFinished;
    }

    public void send(String clientToken, String url, Map<String, String> data) {
        // Writes into the caller's map, so the caller sees the added keys; the map must be
        // mutable.
        data.putAll(new ViewabilityConfigBuilder().setViewabilityChecker(this.viewabilityChecker).setTouchDataRecorder(this.touchDataRecorder).build());
        // Put after the viewability data, so this value wins if both use the same key.
        data.put("timer_finished", String.valueOf(this.timerFinished));
        // The click is logged and the event sent before the link is opened, so both happen even
        // when no app can open it.
        this.logger.log("click", clientToken + ":" + new JSONObject(data));
        this.eventHandler.sendEvent(this.clickEvent);
        try {
            // With no app able to open the URL, a warning is logged and the click still counts.
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w(WebViewUtils.getLogTag(), "No activity for " + url, e);
        }
    }

    public static void logCompletionAfterClick(AdActivity activity, VisibilityTracker viewabilityChecker, AdWebView.TouchDataRecorder touchDataRecorder, AnalyticsLogger logger, AdDataBundle.Creative.CallToAction callToAction, String clientToken) {
        // Builds a new map here rather than taking one from the caller, so no caller's map is
        // changed.
        Map<String, String> data = new ViewabilityConfigBuilder().setViewabilityChecker(viewabilityChecker).setTouchDataRecorder(touchDataRecorder).build();
        data.put("cta_url", callToAction.getUrl());
        logger.log("completion_after_click", clientToken + ":" + new JSONObject(data));
    }
}
