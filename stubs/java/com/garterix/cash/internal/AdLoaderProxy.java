/**
 * Stand-in for the Google Mobile Ads SDK's native loader builder interface: collects the
 * listeners, then build gives the loader service. The methods declare RemoteException as the
 * callers catch it, but never throw it.
 */
package com.garterix.cash.internal;

import android.os.RemoteException;

public class AdLoaderProxy {
    public final String adUnitId;
    public AdListenerStub adListener;
    public NativeAdListenerStub nativeAdListener;

    public AdLoaderProxy(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void addNativeAdListener(NativeAdListenerStub listener) throws RemoteException {
        this.nativeAdListener = listener;
    }

    public void setAdListener(AdListenerStub listener) throws RemoteException {
        this.adListener = listener;
    }

    public AdLoaderService build() throws RemoteException {
        return new AdLoaderService(this);
    }
}
