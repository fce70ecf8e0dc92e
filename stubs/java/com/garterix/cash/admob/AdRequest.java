/**
 * Stand-in for the Google Mobile Ads SDK's ad request: a holder for the request data, made by
 * Builder. The extras are kept but nothing reads them, since no ad server exists here.
 */
package com.garterix.cash.admob;

import android.os.Bundle;

import com.garterix.cash.internal.AdRequestParcel;

public class AdRequest {
    public AdRequestParcel requestData;

    private AdRequest(AdRequestParcel requestData) {
        this.requestData = requestData;
    }

    public static class Builder {
        private final AdRequestParcel requestData = new AdRequestParcel();

        /** Stores extras under the adapter class's name. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            requestData.networkExtras.putBundle(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(requestData);
        }
    }
}
