/*
 * Drains an EventQueue into one low-priority report tagged with a session id. run() snapshots and
 * clears the queue under its lock, then writes each entry into a JSON array beside the id. It
 * hands the request to the logger's sender with a single attempt, and other errors go to
 * ExceptionReporter, which can also disable the run.
 */
package com.facebook.ads.redexgen.core;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportSender implements Runnable {
    public final EventQueue queue;
    public final String sessionId;
    public final Logger logger;

    public ReportSender(EventQueue eventQueue, String id, Logger logger) {
        this.queue = eventQueue;
        this.sessionId = id;
        this.logger = logger;
    }

    @Override
    public final void run() {
        try {
            if (!ExceptionReporter.isDisabled(this)) {
                // A JSONException at any step is dropped silently, and entries already taken from
                // the queue are not put back.
                try {
                    ReportRequest request = new ReportRequest(decryptString(9, 3, 116));
                    JSONObject root = new JSONObject();
                    JSONArray events = new JSONArray();
                    root.put(decryptString(22, 7, 115), events);
                    root.put(decryptString(12, 10, 105), this.sessionId);
                    ArrayList<ReportEntry> snapshot;
                    // Copying and clearing inside one lock on the entry list means no entry added
                    // by code locking the same list falls between the two steps.
                    synchronized (EventQueue.getEntries(this.queue)) {
                        snapshot = new ArrayList<>(EventQueue.getEntries(this.queue));
                        EventQueue.getEntries(this.queue).clear();
                    }
                    for (ReportEntry item : snapshot) {
                        // Each entry becomes one string of key, value and timestamp joined by
                        // semicolons.
                        events.put(decryptString(0, 0, 120) + ReportEntry.getKey(item) +
                                   ';' + ReportEntry.getValue(item) + ';' + ReportEntry.getTimestamp(item));
                    }
                    request.setPayload(root);
                    request.setAttempts(1);
                    this.logger.getSender().send(decryptString(0, 9, 22), ReportPriority.LOW, request);
                } catch (JSONException ignored) {
                } catch (Throwable error) {
                    ExceptionReporter.report(error, this);
                }
            }
        } catch (Throwable unhandled) {
            throw rethrowUnchecked(unhandled);
        }
    }

    /**
     * Casting to the type parameter lets a checked Throwable leave run() without wrapping. The
     * declared return value is never produced and exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static String decryptString(int offset, int length, int mask) {
        byte[] decoded = Arrays.copyOfRange(ReportSender.encodedStrings, offset, offset + length);
        for (int i = 0; i < decoded.length; i++) {
            decoded[i] = (byte) (decoded[i] ^ mask ^ 19);
        }
        return new String(decoded);
    }

    public static byte[] encodedStrings;
    static {
        initEncodedStrings();
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{
            119, 96, 117, 106, 119, 113, 108, 107, 98, 41, 49, 47,
            8, 31, 11, 15, 31, 9, 14, 37, 19, 30, 8, 9, 19, 20, 15, 18, 25
        };
    }
}
