/*
 * Holds the pending log entries in a list shared by AnalyticsLogger and its ReportSenders, which
 * hold the list's own lock as their common lock.
 */
package com.facebook.ads.redexgen.core;

import java.util.ArrayList;
import java.util.List;

/** Logged entries waiting to be sent; add and take them while holding the list's lock. */
public final class EventQueue {
    private final List<ReportEntry> entries = new ArrayList<>();

    public static List<ReportEntry> getEntries(EventQueue queue) {
        return queue.entries;
    }
}
