/*
 * Stand-in for the Batch SDK's Resource (the SDK is not served by any registry), written for this project from its
 * callers: an amount of a resource that an offer gives.
 */
package com.batch.android;

public final class Resource implements java.io.Serializable {
    private final String reference;
    private final int quantity;

    public Resource(String reference, int quantity) {
        this.reference = reference;
        this.quantity = quantity;
    }

    public String getReference() {
        return reference;
    }

    public int getQuantity() {
        return quantity;
    }
}
