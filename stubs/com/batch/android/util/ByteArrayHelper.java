/*
 * Stand-in for the Batch SDK's util.ByteArrayHelper (the SDK is not served by any registry), written for this project from its
 * callers: UTF-8 bytes of a string.
 */
package com.batch.android.util;

import java.nio.charset.StandardCharsets;

public final class ByteArrayHelper {
    private ByteArrayHelper() {
    }

    public static byte[] getBytes(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }
}
