package com.garterix.cash.listeners;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.garterix.cash.Home_Activity;
import com.garterix.cash.Spin_activity;

/**
 * Handles the confirm button in the spin reward dialog: credits the amount,
 * uses up one spin and dismisses the dialog.
 */
public class SpinConfirmListener implements View.OnClickListener {

    public final Spin_activity.SpinCompleteListener spinHost;
    public final String initialAmount;
    public final AlertDialog dialog;
    /**
     * Parsed with Integer.parseInt on click, so it must hold a decimal integer or the click
     * throws.
     */
    public String spinAmount;

    public SpinConfirmListener(Spin_activity.SpinCompleteListener spinHost, String amount, AlertDialog dialog) {
        this.spinHost = spinHost;
        this.initialAmount = amount;
        this.dialog = dialog;
        this.spinAmount = amount;
    }

    @Override
    public final void onClick(View v) {
        // Add credited amount to win price
        spinHost.spinScreen.userPrefs.setWinPrice(spinHost.spinScreen.userPrefs.getWinPrice() + Integer.parseInt(spinAmount));

        // Update total coin UI
        spinHost.spinScreen.totalCoinText.setText(String.valueOf(spinHost.spinScreen.userPrefs.getWinPrice()));

        // Taken from the stored count before saving below, e.g. 5 becomes 4.
        int spinCount = spinHost.spinScreen.userPrefs.getSpinCount() - 1;

        // Call the ad manager on every other confirmation
        if (spinHost.spinScreen.adShownLast == 0) {
            // adShownLast flips between 0 and 1, so the ad runs on every second confirmation,
            // starting when it is 0.
            spinHost.spinScreen.adShownLast = 1;
            spinHost.spinScreen.adManager.showInterstitial(0, "", "", true);
        } else {
            spinHost.spinScreen.adShownLast = 0;
        }

        // Whole-string match, so only exactly "0" skips logging; "00" is still logged.
        if (!spinAmount.matches("0")) {
            spinHost.spinScreen.rewardLogger.logReward("Spin Coin", spinAmount, Home_Activity.currentTimestamp(), "", "no");
        }

        spinHost.spinScreen.userPrefs.setSpinCount(spinCount);
        spinHost.spinScreen.spinLeftText.setText("Spin Left : " + spinCount);

        // Dismissed last, after the prefs and labels are updated.
        dialog.dismiss();
        Log.e("current_time", " date " + Home_Activity.currentTimestamp());
    }
}
