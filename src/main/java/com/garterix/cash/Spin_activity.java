/*
 * Runs the spin wheel. On creation it shows the remaining spins and the coin balance, loads a
 * native ad into the bottom container, and fills the wheel from a string array. The spin button
 * starts a WheelSpinTimer only while ScratchPrefs reports spins left; otherwise it opens a dialog
 * handled by GetMoneyClickListener. When the wheel stops, the nested SpinCompleteListener shows
 * the landed item and passes it, with its dialog, to SpinConfirmListener.
 */
package com.garterix.cash;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.garterix.cash.ads.AdResultListener;
import com.garterix.cash.ads.AdManager;
import com.garterix.cash.ads.NativeAdResultListener;
import com.garterix.cash.core.BaseActivity;
import com.garterix.cash.prefs.ScratchPrefs;
import com.garterix.cash.database.RewardLogger;
import com.garterix.cash.formats.GoogleNativeAd;
import com.garterix.cash.wheel.WheelSpinTimer;
import com.garterix.cash.listeners.GetMoneyClickListener;
import com.garterix.cash.listeners.SpinConfirmListener;
import com.garterix.cashwin.R;

public class Spin_activity extends BaseActivity {
    public ImageView spinButton;
    public ScratchPrefs userPrefs;

    public AdManager adManager;
    /**
     * Passed to the AdManager constructor; its callback is empty, so ad results lead nowhere from
     * this screen.
     */
    public AdResultListener navigationListener = new AdResultListener() {
        @Override
        public void onAdResult(int option, String key, String value) {
        }
    };
    public NativeAdResultListener adListener;
    public GoogleNativeAd nativeAd;
    public LinearLayout adContainer;
    public TextView spinLeftText;
    public ImageView backButton;
    public TextView totalCoinText;
    public RewardLogger rewardLogger;
    /**
     * 1 when the last confirmed spin showed an interstitial, 0 otherwise; SpinConfirmListener
     * flips it so the ad runs on every second confirmation.
     */
    public int adShownLast = 0;

    @Override
    public void onBackPressed(){
        backDispatcher.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.initialize(this);
        setContentView(R.layout.activity_spin_activity);
        userPrefs = new ScratchPrefs(this);
        // The logger is created at startup so it exists before any spin dialog can be confirmed.
        rewardLogger = new RewardLogger(this);

        adContainer = findViewById(R.id.lly_native_ad_container_approve_loan);

        adManager = new AdManager(this, navigationListener);

        // Same handling as the other screens: the facebook branch renders the manager's own ad,
        // the google branch shows the first list entry, and success is ignored.
        adListener = new NativeAdResultListener() {
            @Override
            public void onAdLoadResult(boolean success, String provider) {

                if (provider.equals("facebook")) {
                    if (adManager != null) {
                        if (adManager.nativeAd != null) {
                            adManager.renderNativeAd(Spin_activity.this, adContainer);
                        }
                    }

                } else if (provider.equals("google")) {

                    if (adManager != null) {
                        if (adManager.nativeAds.size() > 0) {


                            // Release the previous Google ad when the list head is a new one.
                            if (nativeAd != null && nativeAd != adManager.nativeAds.get(0)) {
                                nativeAd.destroy();
                            }

                            // Kept so onDestroy can release it and the next callback can compare
                            // against it.
                            nativeAd = adManager.nativeAds.get(0);
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                    .inflate(R.layout.cash_cowad_unified_admob, null);
                            adManager.populateNativeAdView(nativeAd, adView);
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        }
                    }

                }

            }
        };

        adManager.loadNativeAdWithFallback(this, adListener);

        spinButton = findViewById(R.id.btn_spin);
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                backDispatcher.onBackPressed();
            }
        });
        spinLeftText = findViewById(R.id.txt_spin);
        totalCoinText = findViewById(R.id.txt_total_coin);
        // Both labels are set only once here; nothing in this class updates them after a spin.
        spinLeftText.setText("Spin Left : " + userPrefs.getSpinCount());
        totalCoinText.setText(String.valueOf(userPrefs.getWinPrice()));
        SpinningWheelView wheel = findViewById(R.id.wheel);
        // The item the wheel stops on comes from this array and is the string onStopRotation
        // receives.
        wheel.setItems(R.array.dummy);

        // The listener is registered before any spin can start, so the first stop is already
        // reported.
        wheel.setOnRotationListener(new SpinCompleteListener(this));

        // The wheel is disabled, and this screen starts rotations only from the spin button.
        wheel.setEnabled(false);

        spinButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {

                // The count is checked at the moment of the press; a count of zero or below goes
                // to the spins-over dialog.
                if (userPrefs.getSpinCount() > 0) {
                    wheel.isRotating = true;
                    wheel.notifyOnStop = true;
                    // Any timer still stored on the wheel from an earlier press is cancelled, so
                    // two timers never drive it at once.
                    CountDownTimer timer = wheel.rotationTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    // Spin the wheel for 8 seconds, ticking every 20 ms
                    WheelSpinTimer spinTimer = new WheelSpinTimer(8000L, 20L);
                    spinTimer.maxAngle = 50.0F;
                    // The timer and the wheel point at each other, so the next press can find this
                    // timer through wheel.rotationTimer and cancel it.
                    spinTimer.wheelView = wheel;
                    wheel.rotationTimer = spinTimer;
                    spinTimer.start();
                } else {

                    // The spins-over dialog is non-cancelable, so only its btnGetMoney button,
                    // handled by GetMoneyClickListener, closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Spin_activity.this, R.style.CustomDialog);
                    View layout = getLayoutInflater().inflate(R.layout.scratchdialoggetmoney, null);
                    builder.setView(layout);
                    builder.setCancelable(false);
                    Button cancelBtn = layout.findViewById(R.id.btnGetMoney);
                    TextView msg = layout.findViewById(R.id.txtmsg);
                    msg.setText("Today Spin Over");
                    AlertDialog dialog = builder.create();
                    cancelBtn.setOnClickListener(new GetMoneyClickListener(Spin_activity.this, "00", dialog));
                    dialog.show();

                }


            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the Google ad held in nativeAd is destroyed, before super.onDestroy runs.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Shows what the wheel stopped on; the dialog's button pays it out.
     */
    public static class SpinCompleteListener implements SpinningWheelView.OnRotationListener<String> {
        /**
         * The owning activity, used as the dialog's context and inflater.
         */
        public final Spin_activity spinScreen;

        public SpinCompleteListener(Spin_activity spinScreen) {
            this.spinScreen = spinScreen;
        }

        @Override
        public void onRotation() {
        }

        @Override
        public void onStopRotation(String item) {
            // A new non-cancelable dialog is built per stop, showing the landed item as the coin
            // amount; only its button can close it.
            AlertDialog.Builder builder = new AlertDialog.Builder(spinScreen, R.style.CustomDialog);
            View layout = spinScreen.getLayoutInflater().inflate(R.layout.scratchdialoggetmoney, null);
            builder.setView(layout);
            builder.setCancelable(false);
            TextView msg = layout.findViewById(R.id.txtmsg);
            msg.setText("You Won " + item + " Coins");
            AlertDialog dialog = builder.create();
            // SpinConfirmListener receives this listener, the item text and the dialog; paying out
            // and closing are left to it.
            layout.findViewById(R.id.btnGetMoney).setOnClickListener(new SpinConfirmListener(this, item, dialog));
            dialog.show();
        }
    }
}
