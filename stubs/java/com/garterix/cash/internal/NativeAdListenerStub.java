/**
 * Stand-in for the Google Mobile Ads SDK's native-ad-loaded listener wrapper: holds the app's
 * listener. No ad is ever loaded here, so it is never called.
 */
package com.garterix.cash.internal;

import com.garterix.cash.formats.GoogleNativeAd;

public class NativeAdListenerStub {
    public final GoogleNativeAd.NativeAdLoadedListener listener;

    public NativeAdListenerStub(GoogleNativeAd.NativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
