/*
 * Callback for a native ad load, giving success and the network, "google" or "facebook", that
 * finished the attempt.
 */
package com.garterix.cash.ads;

public interface NativeAdResultListener {
    void onAdLoadResult(boolean success, String provider);
}
