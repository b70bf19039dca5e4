/*
 * Serves fixed bodies by request path on a free local port, and records every non-empty request
 * body. It points AdServerClient.serverUrl at itself, so code under test talks to the most
 * recently created instance. await drives the main looper while the loader's background work
 * finishes. ad reads the ad JSON used by the tests and puts in the base URL for its media.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/** A local ad server, made the program's: it serves bodies by path and keeps what is posted. */
final class TestServer implements AutoCloseable {
    final Map<String, String> bodies = new ConcurrentHashMap<>();
    final List<String> posted = new CopyOnWriteArrayList<>();
    /**
     * Port 0 lets the system choose a free port, which is read back below.
     */
    private final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);

    TestServer() throws IOException {
        server.createContext("/", exchange -> {
            // The body is read on every request; only POSTs with content land in posted, such as
            // reports.
            byte[] request = exchange.getRequestBody().readAllBytes();
            if (request.length > 0) {
                posted.add(new String(request, "UTF-8"));
            }
            String body = bodies.get(exchange.getRequestURI().getPath());
            // A length of -1 tells the HTTP server that the response has no body, as for a 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length());
            if (body != null) {
                exchange.getResponseBody().write(body.getBytes("UTF-8"));
            }
            exchange.close();
        });
        server.start();
        // This is a static field, so every new instance redirects all clients, including those
        // created earlier.
        AdServerClient.serverUrl = "http://localhost:" + server.getAddress().getPort();
    }

    /** The stand-in's ad, its media under base. */
    static JSONObject ad(String base) throws Exception {
        // The path is relative, so the tests must run from the module directory, one level below
        // stubs.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("../stubs/ad.json")), "UTF-8").replace("${base}", base));
    }

    /** Runs the main looper until the condition holds, five seconds at most. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds, idling the main looper each time so its
        // posted callbacks run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold when the time runs out.
        assertTrue(condition.getAsBoolean());
    }

    @Override
    public void close() {
        // A delay of 0 closes open exchanges at once.
        server.stop(0);
    }
}
