/*
 * A code and value pair sent with an event; Serializable, so it can travel as an Intent extra.
 */
package com.facebook.ads.redexgen.core;

import java.io.Serializable;

public final class EventData implements Serializable {
    public final int code;
    public final int value;

    public EventData(int code, int value) {
        this.code = code;
        this.value = value;
    }
}
