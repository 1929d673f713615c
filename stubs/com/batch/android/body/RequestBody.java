/*
 * Stand-in for the Batch SDK's body.RequestBody (the SDK is not served by any registry), written for this project from its
 * callers: the body of a web-service request.
 */
package com.batch.android.body;

public interface RequestBody {
    Object getContent();

    byte[] toBytes();

    String getContentType();
}
