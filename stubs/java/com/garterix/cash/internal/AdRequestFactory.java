/**
 * Stand-in for the Google Mobile Ads SDK's request converter: the request data is passed through
 * unchanged.
 */
package com.garterix.cash.internal;

import android.content.Context;

public class AdRequestFactory {

    public static AdRequestParcel create(Context context, AdRequestParcel requestData) {
        return requestData;
    }
}
