/**
 * Stand-in for the Google Mobile Ads SDK's interstitial ad: no ad server exists here, so every
 * load answers "no fill" and show() is never reached.
 */
package com.garterix.cash.admob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdmobInterstitial {
    /** Error code for "no fill". */
    private static final int NO_FILL = 3;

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

    /**
     * Answers "no fill" later on the main looper. The listener is read then, because the app sets
     * it after calling loadAd.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdEventListener listener = adListener;
                if (listener != null) {
                    listener.onAdFailedToLoad(NO_FILL);
                }
            }
        });
    }

    /** Does nothing: no ad is ever loaded. */
    public void show() {
    }
}
