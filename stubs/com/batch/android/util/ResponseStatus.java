/*
 * Stand-in for the Batch SDK's util.ResponseStatus (the SDK is not served by any registry), written for this project from its
 * callers: the status of a code answer.
 */
package com.batch.android.util;

public enum ResponseStatus {
    SUCCESS,
    CONDITIONAL,
    INVALID;

    /** The status named by the server's string, or null when it names none. */
    public static ResponseStatus fromString(String value) {
        for (ResponseStatus status : values()) {
            if (status.name().equalsIgnoreCase(value)) {
                return status;
            }
        }
        return null;
    }
}
