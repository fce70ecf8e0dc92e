package com.garterix.cash.listeners;

import com.garterix.cash.Splash_Screen;

/**
 * Asks the splash screen's ad manager to continue the flow.
 *
 * <p>Calls {@code host.splashScreen.adManager.showInterstitial(0, "iv_splash", "0", true)}.</p>
 */
public class FallbackProceedRunnable implements Runnable {

    /** Host task of the splash screen */
    public final Splash_Screen.VersionCheckTask splashHost;

    public FallbackProceedRunnable(Splash_Screen.VersionCheckTask splashHost) {
        this.splashHost = splashHost;
    }

    @Override
    public void run() {
        // Keep these arguments in step with the class comment, which quotes them, and with
        // ProceedAfterDelayRunnable.
        splashHost.splashScreen.adManager.showInterstitial(0, "iv_splash", "0", true);
    }
}
