/*
 * Builds the broadcast action names for one placement and carries the playable's metadata string.
 * AdActivity compares each outgoing event against getCloseEvent to decide whether to finish, so
 * the sending side and the comparing side must use the same instance's names.
 */
package com.facebook.ads.redexgen.core;

/** The names of the events sent for one placement, and the playable's metadata. */
public final class AdRequestParams {
    private final String placementId;
    private final String playableMetadata;

    public AdRequestParams(String placementId, String playableMetadata) {
        this.placementId = placementId;
        this.playableMetadata = playableMetadata;
    }

    public String getCompletionEvent() {
        return event("completed");
    }

    public String getErrorEvent() {
        return event("error");
    }

    public String getCloseEvent() {
        return event("closed");
    }

    public String getClickEvent() {
        return event("clicked");
    }

    public String getPlayableMetadata() {
        return this.playableMetadata;
    }

    private String event(String name) {
        // For example, placement "abc" and name "clicked" give "ads.playable.clicked:abc".
        return "ads.playable." + name + ":" + this.placementId;
    }
}
