/*
 * Ad error kinds, each carrying the numeric code that AdError.create copies into the error it
 * builds.
 */
package com.facebook.ads.internal.protocol;

public enum AdErrorType {
    NETWORK_ERROR(1000),
    CACHE_FAILURE_ERROR(2002);

    private final int errorCode;

    AdErrorType(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
