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

    /** Returns a new AdLoaderProxy for the ad unit. */
    public AdLoaderProxy execute(Context context, boolean unused) {
        return new AdLoaderProxy(adUnitId);
    }
}
