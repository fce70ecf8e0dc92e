/**
 * Stand-in for the Google Mobile Ads SDK's native ad options: empty, as the app sets none.
 */
package com.garterix.cash.internal;

public class AdOptionsParcel {
}
