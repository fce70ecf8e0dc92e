/**
 * Stand-in for the Google Mobile Ads SDK's ad listener: every callback does nothing, so callers
 * override only the ones they need. Here only onAdFailedToLoad is ever called (with 3, "no fill").
 */
package com.garterix.cash.admob;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public abstract class AdEventListener {

    public void onAdClosed() {
    }

    /** errorCode 3 means "no fill", the only answer given here. */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    /**
     * Answers "no fill" later on the main looper, to the listener that is set by then: the app sets
     * its listener after calling load.
     */
    public static void answerNoFill(Supplier<AdEventListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdEventListener current = listener.get();
            if (current != null) {
                current.onAdFailedToLoad(3);
            }
        });
    }
}
