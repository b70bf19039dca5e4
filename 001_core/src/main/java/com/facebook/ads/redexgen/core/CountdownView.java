/*
 * Shows a title above a message, both centered. setListener schedules the listener's finish call
 * on the main looper after delayMs, so delayMs must be set before the call. A delay of 0 fires on
 * the next loop pass.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Shows a title and a message, then calls its listener once its delay has passed. */
public final class CountdownView extends LinearLayout {
    public final TextView titleView;
    public final TextView messageView;
    public int delayMs;

    public CountdownView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        this.titleView = new TextView(context);
        this.messageView = new TextView(context);
        addView(this.titleView);
        addView(this.messageView);
    }

    public void setListener(CountdownListener listener) {
        // Each call schedules one more finish call, with no way to cancel it, so calling this
        // twice finishes the countdown twice.
        new Handler(Looper.getMainLooper()).postDelayed(listener::onCountdownFinished, this.delayMs);
    }
}
