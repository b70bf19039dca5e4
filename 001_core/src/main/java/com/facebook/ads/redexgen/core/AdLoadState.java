/*
 * AdLoader's progress: fetch started, response received, activity launched.
 */
package com.facebook.ads.redexgen.core;

public enum AdLoadState {
    LOADING, READY, SHOWN
}
