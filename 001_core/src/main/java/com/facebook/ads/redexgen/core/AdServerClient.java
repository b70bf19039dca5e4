/*
 * A shared cached thread pool runs all network work for the loader, the cache task and the logger.
 * get() downloads a URL's whole body into memory. send() posts a request's JSON payload to a path
 * under serverUrl, retrying at once, with no delay, until an attempt gets a 2xx response or the
 * request's attempt count is used up.
 */
package com.facebook.ads.redexgen.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Talks to the ad server: fetches ads and media, and sends reports. */
public final class AdServerClient {
    /** The ad server's address, the one setting: system property ads.server, else this machine. */
    public static String serverUrl = System.getProperty("ads.server", "http://localhost:8080");
    /**
     * A cached pool creates threads as needed, so a slow download never holds up a log report
     * behind it.
     */
    public static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public static byte[] get(String url) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream; the whole body is kept in memory.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    /** Posts the request's payload under the path, trying as often as its attempts say. */
    public void send(String path, ReportPriority priority, ReportRequest request) throws IOException {
        for (int attempt = 1; ; attempt++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(new URL(serverUrl + "/"), path).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.payload.toString().getBytes("UTF-8"));
                }
                // Any 2xx status is success. For example, 503 divided by 100 is 5, so it is turned
                // into an IOException and counts as a failed attempt.
                if (connection.getResponseCode() / 100 == 2) {
                    return;
                }
                throw new IOException("HTTP " + connection.getResponseCode());
            } catch (IOException e) {
                // With attempts at 1 or less, the first failure is thrown; with 3, the third
                // failure is thrown.
                if (attempt >= request.attempts) {
                    throw e;
                }
            }
        }
    }
}
