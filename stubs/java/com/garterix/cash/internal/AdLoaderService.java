/**
 * Stand-in for the Google Mobile Ads SDK's native loader service: no ad server exists here, so
 * every load answers "no fill". The methods declare RemoteException as the callers catch it, but
 * never throw it.
 */
package com.garterix.cash.internal;

import android.os.RemoteException;

import com.garterix.cash.admob.AdEventListener;

public class AdLoaderService {
    private final AdLoaderProxy proxy;
    private boolean loading;

    public AdLoaderService(AdLoaderProxy proxy) {
        this.proxy = proxy;
    }

    /** True from loadAds until its "no fill" answer. */
    public boolean isLoading() throws RemoteException {
        return loading;
    }

    /**
     * Answers "no fill" later on the main looper, through the listener set on the proxy (read at
     * that time).
     */
    public void loadAds(AdRequestParcel request, int count) throws RemoteException {
        loading = true;
        AdEventListener.answerNoFill(() -> {
            loading = false;
            return proxy.adListener == null ? null : proxy.adListener.listener;
        });
    }
}
