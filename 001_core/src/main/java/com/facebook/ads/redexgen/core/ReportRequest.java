/*
 * Mutable holder of a report's JSON payload and its attempt count, both public and also settable
 * through setters.
 */
package com.facebook.ads.redexgen.core;

import org.json.JSONObject;

public final class ReportRequest {
    public JSONObject payload;
    public int attempts;

    public ReportRequest(String name) {
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }
}
