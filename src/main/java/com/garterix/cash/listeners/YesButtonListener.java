package com.garterix.cash.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garterix.cash.Splash_Screen;

/**
 * Dismisses the splash screen dialog and opens the app's store page.
 */
public class YesButtonListener implements View.OnClickListener {

    /** Host task of the splash screen */
    public final Splash_Screen.VersionCheckTask splashHost;

    /** Dialog instance to dismiss */
    public final AlertDialog dialog;

    public YesButtonListener(Splash_Screen.VersionCheckTask splashHost,
                             AlertDialog dialog) {
        this.splashHost = splashHost;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the dialog is dismissed; the splash screen stays open behind the store page.
        dialog.dismiss();

        // The market scheme needs an app that handles it; with none, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + splashHost.splashScreen.getPackageName())
        );

        splashHost.splashScreen.startActivity(intent);
    }
}
