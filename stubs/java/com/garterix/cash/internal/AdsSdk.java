/**
 * Stand-in for the Google Mobile Ads SDK's internal SDK handle: an empty marker object, since no
 * ad server exists here.
 */
package com.garterix.cash.internal;

public class AdsSdk {
}
