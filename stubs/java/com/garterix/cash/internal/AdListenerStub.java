/**
 * Stand-in for the Google Mobile Ads SDK's ad listener wrapper: holds the app's listener for the
 * native loader service.
 */
package com.garterix.cash.internal;

import com.garterix.cash.admob.AdEventListener;

public class AdListenerStub {
    public final AdEventListener listener;

    public AdListenerStub(AdEventListener listener) {
        this.listener = listener;
    }
}
