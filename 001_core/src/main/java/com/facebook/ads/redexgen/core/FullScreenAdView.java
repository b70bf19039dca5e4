/*
 * Hosts a playable ad full screen: a dark RelativeLayout that shows an optional countdown screen
 * first, then a toolbar, the ad web view and a bottom row with title, description and
 * call-to-action button. onActivityCreate must run first, because it builds the AdWebView that
 * showMainLayout, logClick, onAdCompleted and onDestroy use. showContent then picks the countdown
 * or the main layout, and the main layout starts the TimerController. Listener objects built here
 * (toolbar, timer, countdown, playable, click) call back through the static accessor and invoke
 * methods. Activity pause, resume and window focus pause or restart the timer, and onDestroy
 * releases the trackers, web view and listeners.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.internal.view.FullScreenAdToolbar;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(16)
@SuppressLint({"ViewConstructor"})
public final class FullScreenAdView extends RelativeLayout implements AdLifecycle {
    // Filled by initStringTable in the static block before any decodeString call can read it.
    public static byte[] stringTable;
    public static final int TOAST_OFFSET_Y;
    public static final int SIDE_MARGIN;
    public static final int VERTICAL_MARGIN;
    public static final int BUTTON_PADDING;
    public static final RelativeLayout.LayoutParams MATCH_PARENT_PARAMS;
    // Last toast shown; showToast checks it so a still-visible toast is not replaced, and
    // onDestroy clears it.
    public Toast toast;
    @Nullable
    public LifecycleListener lifecycleListener;
    public CtaButton ctaButton;
    public AdWebView adWebView;
    // Set by logClick; onAdCompleted reads it to also log a completion-after-click metric.
    public boolean clickLogged;
    // Set once the ad completes, whether or not an end card is shown.
    public boolean completed;
    @VisibleForTesting
    public final FullScreenAdToolbar toolbar;
    public final AdActivity adContext;
    public final AdDataBundle dataBundle;
    public final AdEventHandler eventHandler;
    public final AdPresenter presenter;
    public final AdRequestParams requestParams;
    public final AdSettings settings;
    public final AnalyticsLogger logger;
    public final ImpressionTracker impressionTracker;
    public final TimerController timerController;
    public final VisibilityTracker visibilityTracker;
    // Whether onActivityResume may start the timer; the constructor sets it only when there is no
    // countdown, and getTimerEnabled hands the same instance to other classes so they can change
    // it.
    public final AtomicBoolean timerEnabled = new AtomicBoolean(false);
    public final LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacksImpl(this);

    static {
        initStringTable();
        // Each size is in dp scaled to pixels by screen density and truncated, e.g. density 2.0
        // gives a 128 px toast offset and 32 px side margins.
        TOAST_OFFSET_Y = (int) (64.0f * DisplayUtils.density);
        SIDE_MARGIN = (int) (16.0f * DisplayUtils.density);
        VERTICAL_MARGIN = (int) (12.0f * DisplayUtils.density);
        BUTTON_PADDING = (int) (10.0f * DisplayUtils.density);
        MATCH_PARENT_PARAMS = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public static void initStringTable() {
        stringTable = new byte[]{123, 83, 69, 67, 83, 125, 108, 99, 102, 108, 100, 80, 96, 125, 102, 104, 102, 97, 7, 8, 29, 0, 31, 12, 54, 10, 5, 0, 10, 2, 1, 19, 20, 0, 31, 19, 1, 41, 21, 26, 31, 21, 29, 46, 50, 63, 61, 59, 51, 59, 48, 42};
    }

    public FullScreenAdView(AdActivity adActivity, AnalyticsLogger analyticsLogger, AdEventHandler adEventHandler, AdDataBundle adDataBundle, @Nullable String placementId, AdRequestParams adRequestParams) {
        super(adActivity);
        this.adContext = adActivity;
        this.eventHandler = adEventHandler;
        this.logger = analyticsLogger;
        this.dataBundle = adDataBundle;
        // Read from the creative's playable info; the constructor dereferences it at once, so it
        // must be non-null here.
        this.settings = adDataBundle.getCreative().getPlayableInfo().getSettings();
        this.impressionTracker = new ImpressionTracker(this.dataBundle.getClientToken(), this.logger);
        this.requestParams = adRequestParams;
        this.presenter = new AdPresenter(adActivity, this.requestParams, placementId, this.eventHandler);
        assert this.settings != null;
        // With a countdown the timer stays disabled, so onActivityResume and focus changes cannot
        // start it while the countdown is showing.
        this.timerEnabled.set(!this.settings.hasCountdown());
        // The timer runs for the configured duration and reports to TimerListener; it is first
        // started by showMainLayout, not here.
        this.timerController = new TimerController(this.settings.getDuration(), new TimerListener(this, null));
        this.toolbar = createToolbar();
        DisplayUtils.setBackgroundColor(this, -14473425);
        this.visibilityTracker = new VisibilityTracker(this);
        // Only INITIALIZED here; showContent moves it to SHOWN on API 19 and above.
        this.visibilityTracker.setState(VisibilityState.INITIALIZED);
    }

    // Static accessors like this pass the view's state to listener classes that hold only a
    // reference to this view.
    public static AdActivity getAdContext(FullScreenAdView fullScreenAdView) {
        return fullScreenAdView.adContext;
    }

    public static AdDataBundle getDataBundle(FullScreenAdView fullScreenAdView) {
        return fullScreenAdView.dataBundle;
    }

    private FullScreenAdToolbar createToolbar() {
        // The toolbar shares this view's impression tracker and starts with page details hidden
        // but already filled with page name, token, duration and image URL.
        FullScreenAdToolbar fullScreenAdToolbar = new FullScreenAdToolbar(this.adContext, this.eventHandler, this.impressionTracker, 0, this.dataBundle.getToolbarConfig());
        fullScreenAdToolbar.applyStyle(this.dataBundle.getAppearance().getStyle(), true);
        fullScreenAdToolbar.setPageDetailsVisible(false);
        fullScreenAdToolbar.setPageDetails(this.dataBundle.getPageName(), this.dataBundle.getClientToken(), this.settings.getDuration(), this.dataBundle.getPageImageUrl());
        fullScreenAdToolbar.setToolbarListener(new ToolbarListener(this));
        return fullScreenAdToolbar;
    }

    private CtaButton createCtaButton() {
        AdStyle style = this.dataBundle.getAppearance().getStyle();
        CtaButton ctaButton = new CtaButton(this.adContext, style);
        // A fresh button is built on each showMainLayout call and stored in ctaButton, replacing
        // any earlier one.
        ctaButton.setText(this.dataBundle.getCreative().getCallToAction().getText());
        ctaButton.setTextSize(14.0f);
        ctaButton.setIncludeFontPadding(false);
        ctaButton.setPadding(BUTTON_PADDING, BUTTON_PADDING, BUTTON_PADDING, BUTTON_PADDING);
        DisplayUtils.setCornerRadius(ctaButton, 8);
        ctaButton.setOnClickListener(new CtaClickListener(this));
        return ctaButton;
    }

    public static AdEventHandler getEventHandler(FullScreenAdView fullScreenAdView) {
        return fullScreenAdView.eventHandler;
    }

    public static AdRequestParams getRequestParams(FullScreenAdView fullScreenAdView) {
        return fullScreenAdView.requestParams;
    }

    public static AdSettings getSettings(FullScreenAdView fullScreenAdView) {
        return fullScreenAdView.settings;
    }

    public static AdWebView getAdWebView(FullScreenAdView fullScreenAdView) {
        return fullScreenAdView.adWebView;
    }

    public static AnalyticsLogger getLogger(FullScreenAdView fullScreenAdView) {
        return fullScreenAdView.logger;
    }

    public static ImpressionTracker getImpressionTracker(FullScreenAdView fullScreenAdView) {
        return fullScreenAdView.impressionTracker;
    }

    public static CtaButton getCtaButton(FullScreenAdView fullScreenAdView) {
        return fullScreenAdView.ctaButton;
    }

    public static AtomicBoolean getTimerEnabled(FullScreenAdView fullScreenAdView) {
        return fullScreenAdView.timerEnabled;
    }

    private TitleDescriptionView createTitleDescriptionView() {
        TitleDescriptionView titleDescriptionView = new TitleDescriptionView(this.adContext, this.dataBundle.getAppearance().getStyle(), true, 16, 14, 0);
        // The two trailing flags and the null are passed through to setContent as they stand;
        // title and description are then each cut to one line with an ellipsis.
        titleDescriptionView.setContent(this.dataBundle.getCreative().getTitleInfo().getTitle(), this.dataBundle.getCreative().getTitleInfo().getDescription(), null, false, true);
        TextView descriptionTextView = titleDescriptionView.getDescriptionTextView();
        descriptionTextView.setAlpha(0.8f);
        descriptionTextView.setMaxLines(1);
        descriptionTextView.setEllipsize(TextUtils.TruncateAt.END);
        TextView titleTextView = titleDescriptionView.getTitleTextView();
        titleTextView.setMaxLines(1);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        return titleDescriptionView;
    }

    // Decodes an entry of the string table.
    public static String decodeString(int offset, int length, int key) {
        // Copies length bytes from offset and XORs each with key and 0x11; XOR undoes itself, so
        // the same key restores the stored text, decoded with the platform default charset.
        byte[] copyOfRange = Arrays.copyOfRange(stringTable, offset, offset + length);
        for (int index = 0; index < copyOfRange.length; index++) {
            copyOfRange[index] = (byte) (copyOfRange[index] ^ key ^ 0x11);
        }
        return new String(copyOfRange);
    }

    public static void invokeAdCompleted(FullScreenAdView fullScreenAdView) {
        fullScreenAdView.onAdCompleted();
    }

    public static void invokeShowMainLayout(FullScreenAdView fullScreenAdView) {
        fullScreenAdView.showMainLayout();
    }

    public static void invokeShowToast(FullScreenAdView fullScreenAdView) {
        fullScreenAdView.showToast();
    }

    public static void invokeUpdateToastText(FullScreenAdView fullScreenAdView, int seconds) {
        fullScreenAdView.updateToastText(seconds);
    }

    public static void invokeLogClick(FullScreenAdView fullScreenAdView, boolean fromCtaButton) {
        fullScreenAdView.logClick(fromCtaButton);
    }

    public static boolean isCompleted(FullScreenAdView fullScreenAdView) {
        return fullScreenAdView.completed;
    }

    private void showContent() {
        // A countdown screen, when configured, comes before the main layout; otherwise the main
        // layout and timer start at once.
        if (this.settings.hasCountdown()) {
            showCountdown();
        } else {
            showMainLayout();
        }
        if (Build.VERSION.SDK_INT >= 19) {
            this.visibilityTracker.setState(VisibilityState.SHOWN);
        }
    }

    private void onAdCompleted() {
        // Marked complete before the end-card check, so ads without an end card still count as
        // completed but send no completion event.
        this.completed = true;
        if (this.dataBundle.getCreative().hasEndCard()) {
            this.presenter.present();
            this.eventHandler.sendEventWithData(this.requestParams.getCompletionEvent(), new EventData(0, 0));
            if (this.clickLogged) {
                // Needs adWebView from onActivityCreate, so completion must not arrive before the
                // web view exists.
                MetricsSender.logCompletionAfterClick(this.adContext, this.adWebView.getViewabilityChecker(), this.adWebView.getTouchDataRecorder(), this.logger, this.dataBundle.getCreative().getCallToAction(), this.dataBundle.getClientToken());
            }
        }
    }

    private void showCountdown() {
        // The countdown shows the configured title and message with a 2000 ms delay, and its
        // impression is recorded under COUNTDOWN.
        CountdownView countdownView = new CountdownViewBuilder(this.adContext, this.dataBundle.getCreative().getTitleInfo(), this.dataBundle.getPageName()).setStyle(this.dataBundle.getAppearance().getStyle()).setTitle(this.settings.getCountdownTitle()).setMessage(this.settings.getCountdownMessage()).setDelayMs(2000).build();
        ViewTracker.registerView(countdownView, this.impressionTracker, ViewEventType.COUNTDOWN);
        addView(countdownView, MATCH_PARENT_PARAMS);
        // The listener is attached after the view is added.
        countdownView.setListener(new CountdownListener(this));
    }

    private void logClick(boolean fromCtaButton) {
        Map<String, String> clickData = new HashMap<>();
        // The value records whether the click came from the call-to-action button or another
        // source, picked by fromCtaButton.
        String key = decodeString(6, 12, 30);
        String value = fromCtaButton ? decodeString(30, 13, 103) : decodeString(18, 12, 120);
        clickData.put(key, value);
        // Read before sending so the metric and the follow-up step below use the same timer state.
        boolean timerFinished = this.timerController.isFinished();
        MetricsSender metricsSender = new MetricsSender(this.adContext, this.requestParams.getClickEvent(), this.adWebView.getViewabilityChecker(), this.adWebView.getTouchDataRecorder(), this.logger, this.eventHandler);
        metricsSender.setTimerFinished(timerFinished);
        metricsSender.send(this.dataBundle.getClientToken(), this.dataBundle.getCreative().getCallToAction().getUrl(), clickData);
        if (!timerFinished) {
            // Only when the timer has not finished, a MetricsRunnable is posted to the main thread
            // and runs after the current message finishes.
            new Handler(Looper.getMainLooper()).post(new MetricsRunnable(this));
        }
        // Set after sending, so only clicks that were already logged make onAdCompleted add the
        // completion-after-click metric.
        this.clickLogged = true;
    }

    private void showMainLayout() {
        // Removes the countdown screen or any earlier layout before rebuilding.
        DisplayUtils.clearViews(this);
        this.adWebView.loadPlayable();
        RelativeLayout bottomRow = new RelativeLayout(getContext());
        // IDs must be assigned before the rules below refer to them; LEFT_OF, ALIGN_TOP, BELOW and
        // ABOVE all use view IDs.
        DisplayUtils.assignViewId(bottomRow);
        RelativeLayout.LayoutParams bottomRowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomRowParams.setMargins(SIDE_MARGIN, VERTICAL_MARGIN, SIDE_MARGIN, VERTICAL_MARGIN);
        bottomRowParams.addRule(ALIGN_PARENT_BOTTOM);
        this.ctaButton = createCtaButton();
        DisplayUtils.assignViewId(this.ctaButton);
        TitleDescriptionView titleDescriptionView = createTitleDescriptionView();
        DisplayUtils.assignViewId(titleDescriptionView);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The title takes the width left of the button, and the button keeps its own width at the
        // right edge, stretched to the title's top and bottom.
        titleParams.addRule(LEFT_OF, this.ctaButton.getId());
        titleParams.setMargins(0, 0, SIDE_MARGIN, 0);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(ALIGN_PARENT_RIGHT);
        buttonParams.addRule(ALIGN_TOP, titleDescriptionView.getId());
        buttonParams.addRule(ALIGN_BOTTOM, titleDescriptionView.getId());
        bottomRow.addView(titleDescriptionView, titleParams);
        bottomRow.addView(this.ctaButton, buttonParams);
        DisplayUtils.assignViewId(this.toolbar);
        RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        toolbarParams.addRule(ALIGN_PARENT_TOP);
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webViewParams.setMargins(SIDE_MARGIN, 0, SIDE_MARGIN, 0);
        // The web view fills the space between toolbar and bottom row, inset by SIDE_MARGIN on the
        // left and right.
        webViewParams.addRule(BELOW, this.toolbar.getId());
        webViewParams.addRule(ABOVE, bottomRow.getId());
        addView(this.toolbar, toolbarParams);
        addView(this.adWebView, webViewParams);
        addView(bottomRow, bottomRowParams);
        // Starting the timer last means the countdown, when present, does not use up the ad
        // duration.
        this.timerController.start();
    }

    private void showToast() {
        // While the previous toast is still on screen no new one is made, so repeated calls do
        // not stack.
        if (this.toast != null && this.toast.getView().getWindowVisibility() == VISIBLE) {
            return;
        }
        this.toast = Toast.makeText(getContext(), this.settings.getToastText(), Toast.LENGTH_LONG);
        // Fills in the current remaining seconds at once, so the first toast shows the count
        // rather than the raw template.
        updateToastText(this.timerController.getRemainingSeconds());
        this.toast.show();
    }

    private void updateToastText(int seconds) {
        String value = String.valueOf(seconds);
        // Substitutes the remaining seconds into the configured text. The toast is at the top,
        // offset down by TOAST_OFFSET_Y. this.toast must be non-null.
        DisplayUtils.setToastText(this.toast, this.settings.getToastText().replace(decodeString(0, 6, 49), value), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, TOAST_OFFSET_Y);
    }

    public void setListener(AdEventHandler adEventHandler) {
    }

    @Override // com.facebook.ads.redexgen.core.AdLifecycle
    public final void onDestroy() {
        // Cleanup runs even if onActivityCreate returned early, which is why adWebView and
        // lifecycleListener are null-checked.
        this.visibilityTracker.release();
        if (this.lifecycleListener != null) {
            this.lifecycleListener.removeCallbacks(this.lifecycleCallbacks);
        }
        if (this.adWebView != null) {
            // Interaction data is logged only with a non-empty client token, and before release so
            // the checker and recorder are still readable.
            if (!TextUtils.isEmpty(this.dataBundle.getClientToken())) {
                this.logger.logInteractionData(this.dataBundle.getClientToken(), new ViewabilityConfigBuilder().setViewabilityChecker(this.adWebView.getViewabilityChecker()).setTouchDataRecorder(this.adWebView.getTouchDataRecorder()).build());
            }
            this.adWebView.release();
        }
        this.timerController.pause();
        this.toolbar.setToolbarListener(null);
        this.toast = null;
        this.lifecycleListener = null;
    }

    @Override // com.facebook.ads.redexgen.core.AdLifecycle
    public final void onActivityCreate(Intent intent, Bundle bundle, LifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
        // Callbacks are registered before the settings check, so onDestroy removes them even after
        // an early return.
        this.lifecycleListener.addCallbacks(this.lifecycleCallbacks);
        Map<String, String> headers = new HashMap<>();
        // A single request header carries the playable metadata into the web view.
        headers.put(decodeString(43, 9, 79), this.requestParams.getPlayableMetadata());
        AdSettings adSettings = this.dataBundle.getCreative().getPlayableInfo().getSettings();
        if (adSettings == null) {
            // Without settings an error event and then a close event are sent, and adWebView stays
            // null.
            this.eventHandler.sendEvent(this.requestParams.getErrorEvent());
            this.eventHandler.sendEvent(this.requestParams.getCloseEvent());
            return;
        }
        this.adWebView = new AdWebView(this.adContext, this.dataBundle, adSettings, this.logger, new PlayableListener(this, null), headers);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The view is attached as activity content before showContent adds children to it.
        this.eventHandler.addContentView(this, layoutParams);
        showContent();
    }

    @Override // com.facebook.ads.redexgen.core.AdLifecycle
    public final void onActivitySaveInstanceState(Bundle bundle) {
    }

    @Override // com.facebook.ads.redexgen.core.AdLifecycle
    public final void onActivityPause(boolean z) {
        this.timerController.pause();
    }

    @Override // com.facebook.ads.redexgen.core.AdLifecycle
    public final void onActivityResume(boolean z) {
        // Checking isRunning keeps repeated resume or focus calls from restarting a running timer.
        if (this.timerEnabled.get() && !this.timerController.isRunning()) {
            this.timerController.start();
        }
    }

    @Override // android.view.View
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing window focus, such as when a dialog or the notification shade covers the ad,
        // pauses the timer the same way an activity pause does.
        if (hasWindowFocus) {
            onActivityResume(false);
        } else {
            onActivityPause(false);
        }
    }
}
