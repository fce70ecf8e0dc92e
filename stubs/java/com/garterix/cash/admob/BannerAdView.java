/**
 * Stand-in for the Google Mobile Ads SDK's banner view: no ad server exists here, so every load
 * answers "no fill".
 */
package com.garterix.cash.admob;

import android.content.Context;
import android.view.View;

public class BannerAdView extends View {
    private String adUnitId;
    private AdSizes adSize;
    private AdEventListener adListener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSizes adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    /** Answers "no fill": no ad server exists here. */
    public void loadAd(AdRequest request) {
        AdEventListener.answerNoFill(() -> adListener);
    }
}
