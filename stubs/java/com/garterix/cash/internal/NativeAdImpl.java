/**
 * Stand-in for the Google Mobile Ads SDK's native ad: all assets are empty. No ad is ever loaded
 * here, so none is made at run time.
 */
package com.garterix.cash.internal;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import com.garterix.cash.admob.VideoController;
import com.garterix.cash.formats.GoogleNativeAd;

public class NativeAdImpl extends GoogleNativeAd {
    public Delegate delegate = new Delegate();
    /** Null when the ad has no icon. */
    public Icon icon;
    private final VideoController videoController = new VideoController();

    /** Source of the headline. */
    public static class Delegate {
        public String getHeadline() throws RemoteException {
            return null;
        }
    }

    /** An ad image. */
    public static class Icon {
        public Drawable drawable;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public String getCallToAction() {
        return null;
    }

    @Override
    public String getPrice() {
        return null;
    }

    @Override
    public String getStore() {
        return null;
    }

    @Override
    public String getAdvertiser() {
        return null;
    }

    @Override
    public Double getStarRating() {
        return null;
    }

    @Override
    public VideoController getVideoController() {
        return videoController;
    }

    @Override
    public void destroy() {
    }
}
