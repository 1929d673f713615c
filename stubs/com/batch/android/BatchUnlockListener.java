/*
 * Stand-in for the Batch SDK's BatchUnlockListener (the SDK is not served by any registry), written for this
 * project from its callers: Unlock hands each automatic offer to it.
 */
package com.batch.android;

public interface BatchUnlockListener {
    void onRedeemAutomaticOffer(Offer offer);
}
