/*
 * Loads the playable URL with the given extra headers, and exposes the listener to the page's
 * JavaScript. It counts touch-downs for the click metrics and owns the VisibilityTracker used for
 * viewability data.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.Map;

/** The web view that plays the playable; the playable page reaches its listener as adPlayable. */
@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public final class AdWebView extends WebView {
    private final AdSettings settings;
    private final Map<String, String> headers;
    private final VisibilityTracker viewabilityChecker = new VisibilityTracker(this);
    private final TouchDataRecorder touchDataRecorder = new TouchDataRecorder();

    public AdWebView(AdActivity activity, AdDataBundle dataBundle, AdSettings settings, AnalyticsLogger logger, PlayableListener listener, Map<String, String> headers) {
        super(activity);
        this.settings = settings;
        this.headers = headers;
        getSettings().setJavaScriptEnabled(true);
        // The page reaches only the listener's methods that are marked for JavaScript, and only
        // under the name adPlayable.
        addJavascriptInterface(listener, "adPlayable");
        // Weak references keep the page client from holding the listener and the activity alive
        // after they are gone.
        setWebViewClient(new PageLoadClient(new WeakReference<PageListener>(listener), new WeakReference<>(activity)));
        this.viewabilityChecker.setState(VisibilityState.INITIALIZED);
    }

    public void loadPlayable() {
        loadUrl(this.settings.getPlayableUrl(), this.headers);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first finger of a gesture is counted; further fingers arrive as
        // ACTION_POINTER_DOWN. The event is always passed on to the web view.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.touchDataRecorder.touchCount++;
        }
        return super.onTouchEvent(event);
    }

    public VisibilityTracker getViewabilityChecker() {
        return this.viewabilityChecker;
    }

    public TouchDataRecorder getTouchDataRecorder() {
        return this.touchDataRecorder;
    }

    public void release() {
        // The tracker is released before destroy; after release the web view must not be used
        // again.
        this.viewabilityChecker.release();
        destroy();
    }

    public static final class TouchDataRecorder {
        public int touchCount;
    }
}
