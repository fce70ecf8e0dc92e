/**
 * Stand-in for the Google Mobile Ads SDK's interstitial ad: no ad server exists here, so every
 * load answers "no fill" and show() is never reached.
 */
package com.garterix.cash.admob;

import android.content.Context;

public class AdmobInterstitial {
    private String adUnitId;
    private AdEventListener adListener;

    public AdmobInterstitial(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    /** Answers "no fill": no ad server exists here. */
    public void loadAd(AdRequest request) {
        AdEventListener.answerNoFill(() -> adListener);
    }

    /** Does nothing: no ad is ever loaded. */
    public void show() {
    }
}
