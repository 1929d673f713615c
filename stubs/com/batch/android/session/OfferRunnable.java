/*
 * Stand-in for the Batch SDK's session.OfferRunnable (the SDK is not served by any registry), written for this project from its
 * callers: a task that carries the offer it delivers, kept for later when it cannot run.
 */
package com.batch.android.session;

import com.batch.android.Offer;

public interface OfferRunnable extends Runnable {
    Offer getOffer();
}
