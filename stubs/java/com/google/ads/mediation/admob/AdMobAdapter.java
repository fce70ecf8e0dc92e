/**
 * Stand-in for the AdMob mediation adapter class. The app only uses its .class as the key for a
 * request's extras bundle, so it is empty.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
