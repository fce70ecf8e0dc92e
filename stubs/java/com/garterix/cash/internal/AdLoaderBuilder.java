/**
 * Stand-in for the Google Mobile Ads SDK's native loader builder: execute gives a new
 * AdLoaderProxy for the ad unit.
 */
package com.garterix.cash.internal;

import android.content.Context;

public class AdLoaderBuilder {
    private final String adUnitId;

    public AdLoaderBuilder(AdsSdk sdk, Context context, String adUnitId, AdOptionsParcel options) {
        this.adUnitId = adUnitId;
    }

    /** Returns an AdLoaderProxy (typed Object, as the caller casts it). */
    public Object execute(Context context, boolean unused) {
        return new AdLoaderProxy(adUnitId);
    }
}
