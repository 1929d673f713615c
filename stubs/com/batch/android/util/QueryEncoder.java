/*
 * Stand-in for the Batch SDK's util.QueryEncoder (the SDK is not served by any registry), written for this project from its
 * callers: URL-encodes query keys and values.
 */
package com.batch.android.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class QueryEncoder {
    private QueryEncoder() {
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
