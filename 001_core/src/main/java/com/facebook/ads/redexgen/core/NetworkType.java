/*
 * Kinds of active connection; UNKNOWN also covers a missing permission and unlisted mobile
 * subtypes.
 */
package com.facebook.ads.redexgen.core;

public enum NetworkType {
    UNKNOWN, NONE, WIFI, TWO_G, THREE_G, LTE
}
