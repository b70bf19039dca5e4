/*
 * Holds one report entry: a key, a value and a timestamp, all fixed at construction. The static
 * getters take the entry, as EventQueue's list holds them, instead of being instance methods.
 */
package com.facebook.ads.redexgen.core;

public final class ReportEntry {
    private final String key;
    private final String value;
    private final long timestamp;

    public ReportEntry(String key, String value, long timestamp) {
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
    }

    public static String getKey(ReportEntry entry) {
        return entry.key;
    }

    public static String getValue(ReportEntry entry) {
        return entry.value;
    }

    public static long getTimestamp(ReportEntry entry) {
        return entry.timestamp;
    }
}
