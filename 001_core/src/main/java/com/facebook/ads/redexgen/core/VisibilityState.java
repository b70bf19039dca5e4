/*
 * States of a VisibilityTracker; PlayableListener moves it to SHOWN when the page has loaded.
 */
package com.facebook.ads.redexgen.core;

public enum VisibilityState {
    INITIALIZED, SHOWN
}
