/**
 * Stand-in for the Google Mobile Ads SDK's global state: initialize only marks it initialised and
 * creates the (empty) SDK handle.
 */
package com.garterix.cash.internal;

import android.content.Context;

public class MobileAdsSingleton {
    public static MobileAdsSingleton instance = new MobileAdsSingleton();

    /** Null until initialize is called. */
    public AdsSdk sdk;
    public boolean initialized;

    public static void initialize(Context context) {
        if (instance.sdk == null) {
            instance.sdk = new AdsSdk();
        }
        instance.initialized = true;
    }
}
