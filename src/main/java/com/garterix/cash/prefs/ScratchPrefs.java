/*
 * Stores scratch-game values (win price, spin count, share-plus count and coupons) in the private
 * "ScratchtoeinPref" preferences file. Every setter reuses one editor and calls commit(), which
 * writes synchronously on the calling thread.
 */
package com.garterix.cash.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public final class ScratchPrefs {
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public ScratchPrefs(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("ScratchtoeinPref",
                Context.MODE_PRIVATE);
        // This single editor is shared by all setters, so each commit also saves any puts still
        // pending from earlier calls.
        editor=prefs.edit();
    }

    public final int getWinPrice() {
        return prefs.getInt("winprice", 0);
    }
    public final void setWinPrice(int coin) {
        editor.putInt("winprice",coin);
        editor.commit();
    }
    public final String getCurrentDate() {
        // Nothing here writes currdate, so until something else stores it, each call returns the
        // current time's Date text.
        return prefs.getString("currdate", new Date() + "");
    }
   public final void setSpinCount(int spinCount){
        editor.putInt("Spin",spinCount);
        editor.commit();
   }
    public final int getSpinCount() {
        // Defaults to 10 spins until setSpinCount stores a value.
        return prefs.getInt("Spin", 10);
    }

    public final void setSharePlusCount(int plusCount) {
        editor.putInt("sharepluse_count", plusCount);
        editor.commit();
    }

    public final int getCoupon(){
        return prefs.getInt("coupan",10);
    }
    public final void setCoupon(int coupan){
        editor.putInt("coupan",coupan);
        editor.commit();
    }
}
