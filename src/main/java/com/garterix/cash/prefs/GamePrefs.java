/*
 * Reads game settings from the app's private SharedPreferences file, named after the package, and
 * falls back to fixed defaults when a key is absent. Only the daily bonus flag is written here.
 */
package com.garterix.cash.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class GamePrefs {
    public SharedPreferences prefs;

    public GamePrefs(Context context) {
        this.prefs = context.getSharedPreferences(
                context.getPackageName(),
                Context.MODE_PRIVATE
        );
    }

    public final int getMinimumAmount() {
        // Returns 5000 until some other writer stores Minimum_Amt.
        return this.prefs.getInt("Minimum_Amt", 5000);
    }

    public final void setDailyBonus(boolean enabled) {
        // apply() updates the in-memory values at once and saves to disk in the background, so a
        // write failure is not reported to the caller.
        this.prefs.edit().putBoolean("daily_bouns", enabled).apply();
    }

    public final int getTotalScratch() {
        return this.prefs.getInt("Total_creatch", 10);
    }

    public final int getCoinRate() {
        return this.prefs.getInt("coin_rate", 35);
    }

    /**
     * Base address of the remote API, ending in a slash; a run can point it at another server.
     */
    public final String getApiUrl() {
        return this.prefs.getString("api_url", "http://203.0.113.10:5012/");
    }


}
