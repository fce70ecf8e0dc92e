/**
 * Stand-in for the Google Mobile Ads SDK's banner view: no ad server exists here, so every load
 * answers "no fill".
 */
package com.garterix.cash.admob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class BannerAdView extends View {
    /** Error code for "no fill". */
    private static final int NO_FILL = 3;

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
}
