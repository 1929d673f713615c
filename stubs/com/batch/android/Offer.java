/*
 * Stand-in for the Batch SDK's Offer (the SDK is not served by any registry), written for this project from its
 * callers: what a redeemed code or an automatic offer unlocks.
 */
package com.batch.android;

import java.util.ArrayList;
import java.util.List;

public final class Offer implements java.io.Serializable {
    private final String reference;
    private final List<Feature> features;
    private final List<Resource> resources;

    public Offer(String reference, List<Feature> features, List<Resource> resources) {
        this.reference = reference;
        this.features = features == null ? new ArrayList<Feature>() : features;
        this.resources = resources == null ? new ArrayList<Resource>() : resources;
    }

    public String getOfferReference() {
        return reference;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public List<Resource> getResources() {
        return resources;
    }
}
