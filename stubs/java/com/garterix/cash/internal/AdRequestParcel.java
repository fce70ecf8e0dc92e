/**
 * Stand-in for the Google Mobile Ads SDK's request data: only the network extras, keyed by adapter
 * class name. Nothing reads them, since no ad server exists here.
 */
package com.garterix.cash.internal;

import android.os.Bundle;

public class AdRequestParcel {
    public final Bundle networkExtras = new Bundle();
}
