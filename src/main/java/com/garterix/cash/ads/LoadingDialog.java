/*
 * Wraps the optional loading dialog of an interstitial flow; AdManager.showInterstitial fills its
 * fields, and dismissLoading closes whatever was built, so it is safe to call more than once.
 */
package com.garterix.cash.ads;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

public class LoadingDialog {
    public Activity activity;
    public Dialog dialog;
    public boolean cancelable = true;
    public String text;
    public TextView titleView;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    public void dismissLoading() {
        // The dialog is only built when loading was shown.
        if (this.titleView != null) {
            this.titleView.setText("Done");
        }
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }

}
