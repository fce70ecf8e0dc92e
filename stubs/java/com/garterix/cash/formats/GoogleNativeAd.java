/**
 * Stand-in for the Google Mobile Ads SDK's native ad type: the asset getters the app reads, and
 * the listener told when an ad has loaded (never, here).
 */
package com.garterix.cash.formats;

import com.garterix.cash.admob.VideoController;

public abstract class GoogleNativeAd {

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(GoogleNativeAd ad);
    }

    /** Each asset getter returns null when the ad lacks that asset. */
    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract String getAdvertiser();

    public abstract Double getStarRating();

    public abstract VideoController getVideoController();

    public abstract void destroy();
}
