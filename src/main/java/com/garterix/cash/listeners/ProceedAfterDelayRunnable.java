package com.garterix.cash.listeners;

import com.garterix.cash.Splash_Screen;

/**
 * Asks the splash screen's ad manager to continue the flow.
 **/
public class ProceedAfterDelayRunnable implements Runnable {
    /** Host task of the splash screen */
    public final Splash_Screen.VersionCheckTask splashHost;

    public ProceedAfterDelayRunnable(Splash_Screen.VersionCheckTask splashHost) {
        this.splashHost = splashHost;
    }

    @Override
    public void run() {
        // Same call and arguments as FallbackProceedRunnable; changing one does not change the
        // other.
        splashHost.splashScreen.adManager.showInterstitial(0, "iv_splash", "0", true);
    }
}
