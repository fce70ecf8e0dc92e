/*
 * Runs one scratch-card round. On creation it reads the stored coupon count and coin balance and
 * picks the hidden prize before the card is touched. It also starts loading a native ad into the
 * container. The prize is kept in wonAmount, which the nested ScratchCompleteListener reads once
 * the card is fully scratched, to build the collect dialog. Back presses from the system and from
 * the back icon both go through backDispatcher, and the Google ad held in nativeAd is released in
 * onDestroy.
 */
package com.garterix.cash;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.garterix.cash.ads.AdResultListener;
import com.garterix.cash.ads.AdManager;
import com.garterix.cash.ads.NativeAdResultListener;
import com.garterix.cash.core.BaseActivity;
import com.garterix.cash.prefs.GamePrefs;
import com.garterix.cash.prefs.RandomUtils;
import com.garterix.cash.prefs.ScratchPrefs;
import com.garterix.cash.database.RewardLogger;
import com.garterix.cash.formats.GoogleNativeAd;
import com.garterix.cash.listeners.DialogDismissListener;
import com.garterix.cash.listeners.ScratchCouponListener;
import com.garterix.cashwin.R;

import in.myinnos.androidscratchcard.ScratchCard;

public class Activity_Scratch_Card extends BaseActivity {


    public Context context;
    public ScratchPrefs userPrefs;
    public GamePrefs prefsHelper;
    /**
     * Stays 0 when no coupon is left, so a dialog opened from scratching such a card reports 0
     * coins.
     */
    public int wonAmount = 0;
    public RewardLogger rewardLogger;

    public AdManager adManager;
    /**
     * Handed to the AdManager constructor below; its callback is empty, so an ad result never
     * moves this screen anywhere.
     */
    public AdResultListener navigationListener = new AdResultListener() {
        @Override
        public void onAdResult(int option, String key, String value) {
        }
    };
    public NativeAdResultListener adListener;
    public GoogleNativeAd nativeAd;
    public LinearLayout adContainer;
    public TextView winText;
    public TextView couponText;
    public TextView totalCoinText;
    public int couponsLeft = 0;
    public ScratchCard scratchCard;
    public TextView messageText;
    public ImageView backButton;
    public int totalCoins = 0;

    @Override
    public void onBackPressed() {
        backDispatcher.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static initialize call comes before any AdManager instance is built further down in
        // this method.
        AdManager.initialize(this);
        setContentView(R.layout.activity_scratch_reward);
        context = this;
        userPrefs = new ScratchPrefs(this);
        prefsHelper = new GamePrefs(this);
        totalCoinText = findViewById(R.id.txt_total_coin);
        winText = findViewById(R.id.textViewWin);
        couponText = findViewById(R.id.txtCopanTotal);
        scratchCard = findViewById(R.id.scratchCard);
        messageText = findViewById(R.id.txtmsg);
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                backDispatcher.onBackPressed();
            }
        });
        adContainer = findViewById(R.id.lly_native_ad_container_approve_loan);

        adManager = new AdManager(this, navigationListener);

        // Receives each native ad load result with the name of the provider that answered. success
        // is never read; only the provider string picks the branch, and any name other than the
        // two tested ones does nothing.
        adListener = new NativeAdResultListener() {
            @Override
            public void onAdLoadResult(boolean success, String provider) {
                // The facebook branch renders the manager's single nativeAd straight into
                // adContainer and keeps no reference here, so onDestroy never releases it.
                if (provider.equals("facebook")) {
                    if (adManager != null) {
                        if (adManager.nativeAd != null) {
                            adManager.renderNativeAd(Activity_Scratch_Card.this, adContainer);
                        }
                    }

                } else if (provider.equals("google")) {

                    if (adManager != null) {
                        if (adManager.nativeAds.size() > 0) {

                            // Destroy the ad already shown when a new one replaces it; a second ready
                            // callback for the same ad shows it again.
                            if (nativeAd != null && nativeAd != adManager.nativeAds.get(0)) {
                                nativeAd.destroy();
                            }

                            // The list head is kept in the field so onDestroy can release it and
                            // the next callback can tell whether the ad changed.
                            nativeAd = adManager.nativeAds.get(0);
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                    .inflate(R.layout.cash_cowad_unified_admob, null);
                            adManager.populateNativeAdView(nativeAd, adView);
                            // Clearing first means repeated callbacks leave only the newest ad
                            // view in the container instead of stacking them.
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        }
                    }

                }
            }
        };

        // adListener has to be assigned before this call because it is passed in as the callback
        // target.
        adManager.loadNativeAdWithFallback(this, adListener);

        // A count of 0 shows the out-of-scratches text and blanks the prize label. The card is
        // still scratchable, and its dialog then reports wonAmount as 0.
        if (userPrefs.getCoupon() == 0) {
            messageText.setText("no more\nScratches");
            winText.setText("");
        } else {
            // The higher the coin balance, the smaller the maximum scratch reward
            wonAmount = RandomUtils.randomInt(0, userPrefs.getWinPrice() > 3500 ? 1 : userPrefs.getWinPrice() > 3000 ? 3 : userPrefs.getWinPrice() > 2000 ? 7 : userPrefs.getWinPrice() > 1000 ? 15 : 30);
            // The prize goes into the label under the scratch layer, so the number revealed
            // matches the one the dialog shows.
            winText.setText(String.valueOf(wonAmount));
        }


        // Scratching the card off opens the dialog that collects the win.
        scratchCard.setOnScratchListener(new ScratchCompleteListener(this));

        // Both labels are filled once here; nothing in this class refreshes them after a collect.
        totalCoinText.setText(" " + userPrefs.getWinPrice());
        couponText.setText(getResources().getString(R.string.total_coupans) + userPrefs.getCoupon());

        rewardLogger = new RewardLogger(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Only the Google ad kept in nativeAd is destroyed, and this happens before
        // super.onDestroy runs.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Shows the win once the card is scratched off: one button collects it, the other closes.
     */
    public static class ScratchCompleteListener implements ScratchCard.OnScratchListener {
        /**
         * The owning activity, used as the dialog's context and inflater and as the source of
         * wonAmount.
         */
        public final Activity_Scratch_Card scratchCard;

        public ScratchCompleteListener(Activity_Scratch_Card scratchCard) {
            this.scratchCard = scratchCard;
        }

        @Override
        public void onScratchStarted() {
        }

        @Override
        public void onScratchProgress(ScratchCard card, int visiblePercent) {
        }

        @Override
        public void onScratchComplete() {
            // Each completion builds a new non-cancelable dialog, so only its two buttons can
            // close it.
            AlertDialog.Builder builder = new AlertDialog.Builder(scratchCard, R.style.CustomDialog);
            View layout = scratchCard.getLayoutInflater().inflate(R.layout.scratchdialograteus, null);
            builder.setView(layout);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            TextView msg = layout.findViewById(R.id.msg);
            msg.setText("You Won " + scratchCard.wonAmount + " Coins");
            // The rate-us layout is reused: btnCancel is relabelled as the collect button and
            // btnRate_US as the close button.
            Button collectButton = layout.findViewById(R.id.btnCancel);
            collectButton.setText("Collect");
            collectButton.setOnClickListener(new ScratchCouponListener(scratchCard, dialog));
            Button closeButton = layout.findViewById(R.id.btnRate_US);
            closeButton.setText("Close");
            // DialogDismissListener is given this listener object, not the activity, along with
            // the dialog.
            closeButton.setOnClickListener(new DialogDismissListener(this, dialog));
            dialog.show();
        }
    }
}
