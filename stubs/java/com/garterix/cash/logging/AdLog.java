/**
 * Stand-in for the Google Mobile Ads SDK's logger: writes to android.util.Log.
 */
package com.garterix.cash.logging;

import android.util.Log;

public class AdLog {
    private static final String TAG = "Ads";

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
