/*
 * Priority of a report; LOW is the only level defined.
 */
package com.facebook.ads.redexgen.core;

public enum ReportPriority {
    LOW
}
