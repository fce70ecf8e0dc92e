/**
 * Stand-in for the Google Mobile Ads SDK's banner size: a width and height in dp. It is also its
 * own factory for the adaptive banner size.
 */
package com.garterix.cash.admob;

import android.content.Context;

public class AdSizes {
    /** Height used for every adaptive banner here, in dp. */
    private static final int BANNER_HEIGHT = 50;

    public final int width;
    public final int height;

    public AdSizes(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** width is in dp; the height is always 50 dp. */
    public static AdSizes getAdaptiveBannerSize(Context context, int width) {
        return new AdSizes(width, BANNER_HEIGHT);
    }
}
