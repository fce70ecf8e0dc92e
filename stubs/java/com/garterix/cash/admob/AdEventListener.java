/**
 * Stand-in for the Google Mobile Ads SDK's ad listener: every callback does nothing, so callers
 * override only the ones they need. Here only onAdFailedToLoad is ever called (with 3, "no fill").
 */
package com.garterix.cash.admob;

public abstract class AdEventListener {

    public void onAdClosed() {
    }

    /** errorCode 3 means "no fill", the only answer given here. */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
