/*
 * An error as handed to AdListener.onAdError: the numeric code of an AdErrorType plus a free-text
 * message. AdLoader builds its message from the caught exception's string form.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.internal.protocol.AdErrorType;

public final class AdError {
    public final int errorCode;
    public final String errorMessage;

    private AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public static AdError create(AdErrorType type, String message) {
        return new AdError(type.getErrorCode(), message);
    }
}
