/*
 * Handles the confirm click on a scratch-card result dialog. While coupons remain and their count
 * is within the total scratch limit, it adds wonAmount to the stored win total and uses up one
 * coupon, updating both labels. Otherwise it sets the coupon count to zero and shows the
 * out-of-scratches message. A non-zero win is then logged, the dialog is cancelled, and the screen
 * is either restarted or closed, depending on a stored "Click" flag.
 */
package com.garterix.cash.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garterix.cash.Activity_Scratch_Card;
import com.garterix.cash.Home_Activity;
import com.garterix.cashwin.R;

/**
 * Credits the scratch card win, uses up one coupon and closes the dialog.
 */
public class ScratchCouponListener implements View.OnClickListener {
        public final Activity_Scratch_Card activity;
        public final AlertDialog dialog;

        public ScratchCouponListener(Activity_Scratch_Card activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View v) {
            // A coupon count of zero, or one above getTotalScratch, falls to the else branch.
            if (activity.userPrefs.getCoupon() <= activity.prefsHelper.getTotalScratch() && activity.userPrefs.getCoupon() != 0) {
                if (activity.userPrefs.getWinPrice() != 0) {
                    // For example, a stored total of 50 and a wonAmount of 10 give totalCoins of
                    // 60, which is saved and shown.
                    activity.totalCoins = activity.wonAmount + activity.userPrefs.getWinPrice();
                    activity.userPrefs.setWinPrice(activity.totalCoins);
                    activity.totalCoinText.setText(activity.totalCoins + "");
                } else {
                    activity.userPrefs.setWinPrice(activity.wonAmount);
                    activity.totalCoinText.setText(activity.wonAmount + "");
                }
                // couponsLeft comes from the stored count, so 3 coupons become 2.
                activity.couponsLeft = activity.userPrefs.getCoupon() - 1;
                activity.userPrefs.setCoupon(activity.couponsLeft);
                activity.couponText.setText(activity.getResources().getString(R.string.total_coupans) + activity.userPrefs.getCoupon());
            } else {
                // Coupon limit exceeded or no coupons left
                activity.userPrefs.setCoupon(0);
                activity.messageText.setText("no more\nScratches");
                activity.winText.setText("");
                Toast.makeText(activity.context, activity.getResources().getString(R.string.scratch_card_over), Toast.LENGTH_SHORT).show();
            }
            // Log reward
            if (activity.wonAmount != 0)
                activity.rewardLogger.logReward("Scratch Coin", String.valueOf(activity.wonAmount), Home_Activity.currentTimestamp(), "", "no");

            dialog.cancel();

            // Only a stored "Click" of exactly "1" restarts the activity with no transition
            // animation; any other value, including the default "0", goes back instead.
            if (activity.prefsHelper.prefs.getString("Click", "0").matches("1")) {
                // recreate activity
                activity.finish();
                activity.overridePendingTransition(0, 0);
                activity.startActivity(activity.getIntent());
                activity.overridePendingTransition(0, 0);
            } else {
                activity.backDispatcher.onBackPressed();
            }
        }
    }
