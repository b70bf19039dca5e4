/*
 * Logging appends a timestamped entry to the shared list under that list's lock. A new
 * ReportSender is scheduled only when the list goes from empty to one entry. Entries logged while
 * a send is pending ride along with it, so there is at most one sender scheduled per batch.
 */
package com.facebook.ads.redexgen.core;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/** The program's logger: each batch of entries in its queue gets a ReportSender off the main thread. */
public final class AnalyticsLogger implements Logger {
    public final EventQueue queue = new EventQueue();
    private final AdServerClient sender = new AdServerClient();

    @Override
    public AdServerClient getSender() {
        return this.sender;
    }

    public AnalyticsLogger getEventLogger() {
        return this;
    }

    public void logError(AdCacheKey key, int code, String message) {
        // For example, key "unit1", code 2002 and message "x" give "unit1:2002:x".
        log("error", key + ":" + code + ":" + message);
    }

    public void logInteractionData(String clientToken, Map<String, String> data) {
        log("interaction", clientToken + ":" + new JSONObject(data));
    }

    public void log(String key, String value) {
        List<ReportEntry> entries = EventQueue.getEntries(this.queue);
        synchronized (entries) {
            entries.add(new ReportEntry(key, value, System.currentTimeMillis()));
            // Scheduling happens inside the lock, so two threads cannot both see a size of 1 and
            // schedule two senders.
            if (entries.size() == 1) {
                AdServerClient.BACKGROUND.execute(new ReportSender(this.queue, UUID.randomUUID().toString(), this));
            }
        }
    }
}
