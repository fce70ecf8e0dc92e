package com.garterix.cash.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.garterix.cash.Splash_Screen;

/**
 * Dismisses the splash screen dialog and closes the app.
 */
public class NoButtonListener implements View.OnClickListener {

    /** Host task of the splash screen */
    public final Splash_Screen.VersionCheckTask splashHost;

    /** Dialog instance to dismiss */
    public final AlertDialog dialog;

    public NoButtonListener(Splash_Screen.VersionCheckTask splashHost,
                            AlertDialog dialog) {
        this.splashHost = splashHost;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before finishing so the dialog is not left on a closing activity.
        dialog.dismiss();

        splashHost.splashScreen.finish();
        // finishAffinity also closes the activities below this one in the same task.
        splashHost.splashScreen.finishAffinity();
    }
}
