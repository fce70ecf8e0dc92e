/*
 * Acts as the hub screen. It shows the coin balance and its rupee value, grants sign-up, daily and
 * share bonuses, and routes the spin, scratch, history and withdraw tiles. A tile tap calls
 * adManager.showInterstitial with a key, and navigationListener maps that key back to the target
 * activity, so navigation runs through the ad manager's callback rather than the click handler.
 * Every bonus passes through showRewardDialog, which credits the stored balance only when its
 * button is pressed. The share tap sets two flags that onResume checks before paying the share
 * bonus.
 */
package com.garterix.cash;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.garterix.cash.ads.AdResultListener;
import com.garterix.cash.ads.AdManager;
import com.garterix.cash.ads.NativeAdResultListener;
import com.garterix.cash.core.BaseActivity;
import com.garterix.cash.prefs.GamePrefs;
import com.garterix.cash.prefs.ScratchPrefs;
import com.garterix.cash.database.RewardLogger;
import com.garterix.cash.formats.GoogleNativeAd;
import com.garterix.cash.listeners.CoinTimer;
import com.garterix.cashwin.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Home_Activity extends BaseActivity {
    public static boolean isActive = false;

    public NativeAdResultListener adListener;
    public GoogleNativeAd nativeAd;
    public LottieAnimationView rateAnimation;
    public AdManager adManager;
    /**
     * The keys match the ones passed to showInterstitial by the tile handlers below; any other key
     * falls through the switch and starts nothing.
     */
    public AdResultListener navigationListener = new AdResultListener() {
        @Override
        public void onAdResult(int option, String key, String value) {
            switch (key) {
                case "spin":
                    startActivity(new Intent(Home_Activity.this, Spin_activity.class));
                    break;
                case "scratch":
                    startActivity(new Intent(Home_Activity.this, Activity_Scratch_Card.class));
                    break;
                case "history":
                    startActivity(new Intent(Home_Activity.this, Transaction.class));
                    break;
                case "withdraw":
                    startActivity(new Intent(Home_Activity.this, Withdrawal.class));
                    break;
            }
        }
    };
    public GamePrefs prefsHelper;
    public ScratchPrefs userPrefs;
    public LinearLayout spinLayout;
    public LinearLayout scratchLayout;
    public LinearLayout watchEarnLayout;
    public LinearLayout withdrawLayout;
    public LinearLayout transactionLayout;
    public TextView totalCoinText;
    public TextView totalRupeesText;
    /**
     * Becomes true only when the seven-second timer started by a share tap finishes; onResume
     * reads it together with shareClicked and then clears both.
     */
    public boolean shareTimerFinished = false;
    public boolean shareClicked = false;
    public LinearLayout bannerContainer;
    public LinearLayout shareLayout;
    public RewardLogger rewardLogger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.initialize(this);
        setContentView(R.layout.activity_home);

        prefsHelper = new GamePrefs(this);
        userPrefs = new ScratchPrefs(this);
        // On first launch the key is absent and reads as false, so the sign-up bonus dialog
        // appears once.
        boolean isSecondTime = userPrefs.prefs.getBoolean("IsSecondTime", false);

        rewardLogger = new RewardLogger(Home_Activity.this);

        if (!isSecondTime) {
            // The flag is committed before the dialog shows, so leaving the app without pressing
            // its button still counts the sign-up bonus as offered.
            userPrefs.editor.putBoolean("IsSecondTime", true);
            userPrefs.editor.commit();
            showRewardDialog("Sign UP Bouns Earned is 500", 500, "Sign Up Bouns");
        }

        adManager = new AdManager(this, navigationListener);

        bannerContainer = findViewById(R.id.baner_btm);
        // The banner container is found and shown right after the manager exists, because
        // showBannerAd is an instance call.
        adManager.showBannerAd(bannerContainer);

        long timer = Long.parseLong(prefsHelper.prefs.getString("Pkg_Name1", "1"));
        CountDownTimer coinTimer = new CoinTimer(100, 1000);
        coinTimer.start();

        rateAnimation = findViewById(R.id.lty_rate);
        rateAnimation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The market URI opens the store listing for this app's own package. If no app
                // handles it, startActivity throws ActivityNotFoundException and a toast is shown
                // instead.
                String url = "market://details?id=" + getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Home_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        totalCoinText = findViewById(R.id.txt_total_coin);
        totalRupeesText = findViewById(R.id.txt_total_rs);

        spinLayout = findViewById(R.id.liner_spin_win);
        spinLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // The key "spin" comes back through navigationListener, which then starts
                // Spin_activity; the scratch, withdraw and history tiles follow the same path with
                // their own keys.
                adManager.showInterstitial(0, "spin", "0", true);
            }
        });

        scratchLayout = findViewById(R.id.liner_scratch_win);
        scratchLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                adManager.showInterstitial(0, "scratch", "0", true);
            }
        });

        watchEarnLayout = findViewById(R.id.liner_watch_earn);
        watchEarnLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                String dialogTitle = "";
                String dialogMsg = "";
                int winPrice = 0;

                // The daily flag is cleared before the dialog opens, so a second tap gets the
                // already-claimed message. Example: with the flag true, the first tap offers 200
                // coins; the next tap leaves winPrice at 0 and the title empty.
                if (prefsHelper.prefs.getBoolean("daily_bouns", false)) {
                    prefsHelper.setDailyBonus(false);
                    dialogMsg = "Daily Bouns Earned is 200";
                    winPrice = 200;
                    dialogTitle = "Daily Bouns";
                } else {
                    dialogMsg = "आज का बोनस मिल गया हे।  कल दोबारा प्रयास करे ।";
                }

                // Both paths open the same dialog; on the claimed path its button credits 0 and
                // logs nothing.
                showRewardDialog(dialogMsg, winPrice, dialogTitle);
            }
        });

        withdrawLayout = findViewById(R.id.liner_withdraw);
        withdrawLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                adManager.showInterstitial(0, "withdraw", "0", true);
            }
        });

        transactionLayout = findViewById(R.id.liner_transaction);
        transactionLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                adManager.showInterstitial(0, "history", "0", true);
            }
        });

        shareLayout = findViewById(R.id.liner_share_app);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                shareClicked = true;
                // onTick keeps the flag false while the timer runs, and onFinish sets it after
                // 7000 ms. Returning within seven seconds therefore finds it false, and no bonus
                // is paid.
                new CountDownTimer(7000, 1000) {
                    @Override
                    public final void onTick(long l) {
                        shareTimerFinished = false;
                    }

                    @Override
                    public final void onFinish() {
                        shareTimerFinished = true;
                    }
                }.start();

                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    // This first intent targets the WhatsApp package. If that app is missing,
                    // startActivity throws, the empty catch below swallows the exception, and the
                    // chooser intent is never reached.
                    i.setPackage("com.whatsapp");
                    i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    String sAux = " Check out App " + getResources().getString(R.string.app_name) + "\n \n https://play.google.com/store/apps/details?id=" + getPackageName();
                    sAux = sAux + "\n \n Install,  rate as and share this application";
                    sAux = sAux + "\n \n Learn more by installing " + getResources().getString(R.string.app_name) + " Earn Real money 100% payment guarantee and payment proof ke sathe...!";
                    sAux = sAux + "\n\n install now.....! ";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(i);



                    // Reached only when the first start succeeds: a second plain-text send with
                    // the same message opens through the system chooser.
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));

                    String body = " Check out App " + getResources().getString(R.string.app_name) + "\n \n https://play.google.com/store/apps/details?id=" + getPackageName();
                    body = body + "\n \n Install,  rate as and share this application";
                    body = body + "\n \n Learn more by installing " + getResources().getString(R.string.app_name) + " Earn Real money 100% payment guarantee and payment proof ke sathe...!";
                    body = body + "\n\n install now.....! ";
                    share.putExtra(android.content.Intent.EXTRA_TEXT, body);
                    startActivity(Intent.createChooser(share, "choose one"));

                } catch(Exception e) {
                }


            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Share bonus only counts when the user stayed away for the whole share timer
        if (shareClicked && shareTimerFinished) {
            // Both flags are cleared on either branch, so each share tap can pay at most one
            // bonus.
            shareClicked = false;
            shareTimerFinished = false;

            // Both keys default to 5, so while neither is stored they are equal and nothing is
            // paid. Example: a limit of 8 with a counter of 6 pays, and the counter becomes 7; at
            // 8 the two match and further shares pay nothing.
            if (userPrefs.prefs.getInt("share_ccount", 5) != userPrefs.prefs.getInt("sharepluse_count", 5)) {
                int sharecount = userPrefs.prefs.getInt("sharepluse_count", 5);
                sharecount = sharecount + 1;
                userPrefs.setSharePlusCount(sharecount);
                showRewardDialog("Share Bounce Is : 50", 50, "Share App Bouns");
            }
        } else {
            shareClicked = false;
            shareTimerFinished = false;
        }

        // The balance is re-read on every resume, so coins collected on other screens show when
        // the user returns.
        totalCoinText.setText(String.valueOf(userPrefs.getWinPrice()));

        // The rupee value is the balance text parsed back to a number, divided by getCoinRate and
        // formatted with up to two decimals. Example: 1234 coins at a rate of 100 shows 12.34.
        double rsConvert = Float.parseFloat(totalCoinText.getText().toString().trim());
        DecimalFormat f = new DecimalFormat("##.##");
        String rs = f.format(rsConvert / prefsHelper.getCoinRate());
        totalRupeesText.setText(" ₹ " + rs);
    }

    /**
     * Day/month/year with a 12-hour clock and AM/PM marker; this is the time stored with each
     * logged reward.
     */
    public static String currentTimestamp() {
        return new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Date());
    }

    /**
     * Shows a non-cancelable message dialog; winPrice is added to the stored balance only when its
     * single button is pressed, and rewardType becomes the log entry's label.
     */
    public void showRewardDialog(String msg, final int winPrice, final String rewardType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
        View layout = getLayoutInflater().inflate(R.layout.scratchdialogerror, null);
        builder.setView(layout);
        builder.setCancelable(false);
        Button yesButton = layout.findViewById(R.id.btnwatchvideo);

        AlertDialog dialog = builder.create();
        TextView msgText = layout.findViewById(R.id.txtmsg);
        msgText.setText(msg);
        yesButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // The dialog is dismissed first. The balance is then saved to prefs, and both
                // labels are refreshed with the same conversion onResume uses.
                dialog.dismiss();

                userPrefs.setWinPrice(userPrefs.getWinPrice() + winPrice);
                totalCoinText.setText(String.valueOf(userPrefs.getWinPrice()));
                double rsConvert = Float.parseFloat(totalCoinText.getText().toString().trim());
                DecimalFormat f = new DecimalFormat("##.##");
                String rs = f.format(rsConvert / prefsHelper.getCoinRate());
                totalRupeesText.setText(" ₹ " + rs);

                // Zero-value dialogs, such as the already-claimed daily message, skip logging, so
                // the history holds only actual credits.
                if (winPrice != 0) {
                    rewardLogger.logReward(rewardType,
                            String.valueOf(winPrice),
                            currentTimestamp(), "", "no");
                }
            }
        });
        dialog.show();

    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onBackPressed() {

        // Every back press builds a fresh exit dialog and a new adListener, replacing the one
        // stored in the field.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
        View layout = getLayoutInflater().inflate(R.layout.scratchdialograteus, null);
        builder.setView(layout);
        builder.setCancelable(false);
        Button cancelBtn = layout.findViewById(R.id.btnCancel);
        Button rateBtn = layout.findViewById(R.id.btnRate_US);
        TextView msg = layout.findViewById(R.id.msg);
        msg.setText("Are You Sure Want To Exit ...!");

        LinearLayout adContainer = layout.findViewById(R.id.lly_native_ad_container_approve_loan);

        // This listener fills the container inside the dialog layout, not the activity's own
        // layout.
        adListener = new NativeAdResultListener() {
            @Override
            public void onAdLoadResult(boolean success, String provider) {
                if (provider.equals("facebook")) {
                    if (adManager != null) {
                        if (adManager.nativeAd != null) {
                            adManager.renderNativeAd(Home_Activity.this, adContainer);
                        }
                    }

                } else if (provider.equals("google")) {

                    if (adManager != null) {
                        if (adManager.nativeAds.size() > 0) {

                            // The previous Google ad is released only when the list head is a
                            // different object; a repeated callback for the same ad reuses it.
                            if (nativeAd != null && nativeAd != adManager.nativeAds.get(0)) {
                                nativeAd.destroy();
                            }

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
        adManager.loadNativeAdWithFallback(Home_Activity.this, adListener);

        // The dialog is created after the ad load starts; the callback writes into the layout's
        // container whether or not the dialog is already showing.
        AlertDialog dialog = builder.create();
        // Here btnCancel is the exit action: it dismisses the dialog and finishes the activity,
        // while btnRate_US only closes the dialog.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                dialog.dismiss();
                Home_Activity.this.finish();
            }
        });
        rateBtn.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    public void onDestroy() {
        // Only the last Google ad assigned, from either the exit dialog or nowhere, is destroyed
        // before super.onDestroy.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

}
