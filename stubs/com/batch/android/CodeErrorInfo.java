/*
 * Stand-in for the Batch SDK's CodeErrorInfo (the SDK is not served by any registry), written for this project from its
 * callers: the server's detail on a refused code.
 */
package com.batch.android;

public final class CodeErrorInfo {
    private final String type;

    public CodeErrorInfo(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
