/**
 * Stand-in for the Google Mobile Ads SDK's native ad loader: holds the context and the loader
 * service that loadAdmobNative calls directly.
 */
package com.garterix.cash.admob;

import android.content.Context;

import com.garterix.cash.internal.AdLoaderService;

public class NativeAdLoader {
    public Context context;
    public AdLoaderService service;

    public NativeAdLoader(Context context, AdLoaderService service) {
        this.context = context;
        this.service = service;
    }
}
