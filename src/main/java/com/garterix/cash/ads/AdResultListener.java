/*
 * Callback that ends an interstitial flow, handing back the type, title and content the caller
 * gave showInterstitial.
 */
package com.garterix.cash.ads;

public interface AdResultListener {
    void onAdResult(int type, String title, String message);
}
