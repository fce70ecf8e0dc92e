package com.garterix.cash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.garterix.cash.ads.AdManager;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the tests: the API stand-in, the main looper, dialogs and the ad settings. */
final class AppTestSupport {

    /** Starts the API stand-in on a free port and points the app's API address at it. */
    static ApiServer startServer() throws IOException {
        // Port 0 lets the server take any free port.
        ApiServer server = ApiServer.start(0, "stubs/server/settings.properties");
        Application app = RuntimeEnvironment.getApplication();
        // commit(), not apply(), so the address is written before a screen reads it.
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .putString("api_url", "http://127.0.0.1:" + server.port() + "/").commit();
        // The withdrawal test expects this id in the request.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        return server;
    }

    /** Runs the main looper, with the clock moving, until done holds or 15 seconds have passed. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 750 steps × 20 ms sleep is 15 s of real time. The looper clock moves 750 × 50 ms = 37.5
        // s.
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    static void idle() {
        // Runs only what is already due. The clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog latestDialog() {
        // May be a dialog that is already closed. Callers check isShowing where it matters.
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText(int id) {
        return ((TextView) latestDialog().findViewById(id)).getText().toString();
    }

    static void clickInDialog(int id) {
        latestDialog().findViewById(id).performClick();
        // Lets the work posted by the click, such as a dismiss or a next screen, run first.
        idle();
    }

    /** The ad settings are static: every test starts from none, or from the ones it sets. */
    static void setAds(String provider, String admobId, String facebookId) {
        AdManager.provider = provider;
        AdManager.admobBannerId = admobId;
        // Interstitial and native ids follow the banner id of the same network.
        AdManager.admobInterstitialId = admobId;
        AdManager.admobNativeId = admobId;
        AdManager.facebookBannerId = facebookId;
        AdManager.facebookInterstitialId = facebookId;
        AdManager.facebookNativeId = facebookId;
    }
}
