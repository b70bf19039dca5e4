/*
 * Fluent setup of a CountdownView's text colors, texts and delay. build() returns the same
 * instance the builder has been changing, so any setter called after build still changes the view
 * already handed out.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;

public final class CountdownViewBuilder {
    private final CountdownView countdownView;

    public CountdownViewBuilder(Context context, AdDataBundle.Creative.TitleInfo titleInfo, String pageName) {
        // The view is created at once; the title info and page name arguments do not set any of
        // its text.
        this.countdownView = new CountdownView(context);
    }

    public CountdownViewBuilder setStyle(AdStyle style) {
        this.countdownView.titleView.setTextColor(style.textColor);
        this.countdownView.messageView.setTextColor(style.textColor);
        return this;
    }

    public CountdownViewBuilder setTitle(String title) {
        this.countdownView.titleView.setText(title);
        return this;
    }

    public CountdownViewBuilder setMessage(String message) {
        this.countdownView.messageView.setText(message);
        return this;
    }

    public CountdownViewBuilder setDelayMs(int delayMs) {
        this.countdownView.delayMs = delayMs;
        return this;
    }

    public CountdownView build() {
        // Returns the same instance every time rather than a copy.
        return this.countdownView;
    }
}
