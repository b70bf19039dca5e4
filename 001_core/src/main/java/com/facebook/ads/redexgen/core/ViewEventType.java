/*
 * Kinds of view event reported to ImpressionTracker; COUNTDOWN is the only one.
 */
package com.facebook.ads.redexgen.core;

public enum ViewEventType {
    COUNTDOWN
}
