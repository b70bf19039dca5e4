/*
 * Anything that can hand out its AdServerClient for sending reports.
 */
package com.facebook.ads.redexgen.core;

public interface Logger {
    AdServerClient getSender();
}
