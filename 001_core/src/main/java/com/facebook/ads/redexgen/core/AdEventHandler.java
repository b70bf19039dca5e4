/*
 * Events sent by name, optionally with EventData, plus a way to add views on top of the content.
 */
package com.facebook.ads.redexgen.core;

import android.view.View;
import android.view.ViewGroup;

public interface AdEventHandler {
    void sendEvent(String event);

    void sendEventWithData(String event, EventData data);

    void addContentView(View view, ViewGroup.LayoutParams params);
}
