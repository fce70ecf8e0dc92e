/**
 * Stand-in for the Google Mobile Ads SDK's native ad media view: an empty FrameLayout, usable in
 * XML layouts. No ad is ever loaded here, so it never shows anything.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    /** Used when the view is inflated from an XML layout. */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
