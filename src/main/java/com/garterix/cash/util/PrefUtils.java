/*
 * Stores one string in the given preferences with apply(), which updates memory at once and writes
 * to disk in the background.
 */
package com.garterix.cash.util;

import android.content.SharedPreferences;

public final class PrefUtils {
    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
