/*
 * Stand-in for the Batch SDK's Feature (the SDK is not served by any registry), written for this project from its
 * callers: one unlocked feature of an offer.
 */
package com.batch.android;

public final class Feature implements java.io.Serializable {
    private final String reference;
    private final String value;
    private final long ttl;

    public Feature(String reference, String value, long ttl) {
        this.reference = reference;
        this.value = value;
        this.ttl = ttl;
    }

    public String getReference() {
        return reference;
    }

    public String getValue() {
        return value;
    }

    public long getTTL() {
        return ttl;
    }
}
