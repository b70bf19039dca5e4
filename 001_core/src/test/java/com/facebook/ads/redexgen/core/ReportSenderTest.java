/*
 * Checks that queued report entries are posted together to TestServer and then cleared from the
 * queue. It also checks that, once a send has failed, the sender stays disabled and posts nothing
 * more.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportSenderTest {
    @Test
    public void loggedEntriesReachTheServerInOneRequest() throws Exception {
        try (TestServer server = new TestServer()) {
            AnalyticsLogger logger = new AnalyticsLogger();
            // The entries list's monitor is held while both entries are logged, so code that locks
            // the same list cannot send the first entry on its own.
            synchronized (EventQueue.getEntries(logger.queue)) {
                logger.logError(AdCacheKey.create("unit-1"), 7, "first");
                logger.logInteractionData("token-1", Collections.singletonMap("touches", "2"));
            }
            TestServer.await(() -> !server.posted.isEmpty());
            JSONObject report = new JSONObject(server.posted.get(0));
            // The history array, under a key that decryptString gives, holds one string per entry,
            // in the order they were logged.
            JSONArray history = report.getJSONArray(ReportSender.decryptString(22, 7, 115));
            assertEquals(2, history.length());
            // An error entry's text contains the cache key, the code and the message joined by
            // colons.
            assertTrue(history.getString(0).contains("unit-1:7:first"));
            assertTrue(history.getString(1).contains("token-1"));
            assertFalse(report.getString(ReportSender.decryptString(12, 10, 105)).isEmpty());
            assertTrue(EventQueue.getEntries(logger.queue).isEmpty());
        }
    }

    @Test
    public void aFailedSendDisablesTheSenderWhichThenSendsNothing() throws Exception {
        EventQueue queue = new EventQueue();
        List<ReportEntry> entries = EventQueue.getEntries(queue);
        ReportSender sender = new ReportSender(queue, "request-1", new AnalyticsLogger());
        // Starting and closing a server points AdServerClient.serverUrl at a port where nothing
        // listens, so the next send fails.
        new TestServer().close();
        entries.add(new ReportEntry("click", "lost", 1));
        // run is called on the test thread, so the failure has happened by the next line.
        sender.run();
        assertTrue(ExceptionReporter.isDisabled(sender));
        try (TestServer server = new TestServer()) {
            entries.add(new ReportEntry("click", "kept", 2));
            sender.run();
            // The failed run removed the lost entry; the disabled sender leaves the kept entry in
            // the list and posts nothing.
            assertEquals(1, entries.size());
            assertTrue(server.posted.isEmpty());
        }
    }
}
