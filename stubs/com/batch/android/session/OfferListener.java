/*
 * Stand-in for the Batch SDK's session.OfferListener (the SDK is not served by any registry), written for this project from its
 * callers: takes the offers that the session could not deliver.
 */
package com.batch.android.session;

import com.batch.android.Offer;

public interface OfferListener {
    void onOffer(Offer offer);
}
