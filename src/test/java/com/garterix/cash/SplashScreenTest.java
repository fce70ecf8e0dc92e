/*
 * Drives the launcher activity Splash_Screen under Robolectric and checks what it does at
 * start-up: it fetches remote settings from a local ApiServer stub, stores them in GamePrefs and
 * AdManager, and then opens Home_Activity. Other tests cover the daily counter reset, the
 * no-internet and server-error dialogs with their Try Again retry, the install prompt, and the
 * store-version update prompt. Most tests start the activity offline, so its network path stays
 * idle while a test calls methods such as handleDateAndStart directly.
 */
package com.garterix.cash;

import static com.garterix.cash.AppTestSupport.clickInDialog;
import static com.garterix.cash.AppTestSupport.dialogText;
import static com.garterix.cash.AppTestSupport.idleUntil;
import static com.garterix.cash.AppTestSupport.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garterix.cash.ads.AdManager;
import com.garterix.cash.prefs.GamePrefs;
import com.garterix.cash.prefs.ScratchPrefs;
import com.garterix.cashwin.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import apistub.ApiServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    /**
     * Each test starts from the same ad settings and from firebaseKey "close". Only the install
     * test switches to "open", which is the case that shows the INSTALL NOW dialog.
     */
    @Before
    public void setUp() {
        AppTestSupport.setAds("", "", "");
        Splash_Screen.firebaseKey = "close";
    }

    /**
     * A test that never started a server leaves the field null, so stop is skipped.
     */
    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * This first checks that the manifest's launcher intent names Splash_Screen, then runs the
     * activity through its create, start and resume steps.
     */
    private Splash_Screen launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash_Screen.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Splash_Screen.class, launcher).setup().get();
    }

    /**
     * The active network is removed only while setup runs, so the activity sees no connection at
     * launch. It is then restored, so a later Try Again can reach the server.
     */
    private Splash_Screen launchOffline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        shadowOf(cm).setActiveNetworkInfo(network);
        return splash;
    }

    @Test
    public void launchStoresTheRemoteSettingsAndOpensHome() throws Exception {
        server = AppTestSupport.startServer();
        Splash_Screen splash = launch();
        Intent[] next = new Intent[1];
        // The one-element array carries the started intent out of the lambda, which can only
        // capture effectively final variables.
        idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);

        assertEquals(Home_Activity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("test-device", server.configRequests.get(0).get("device_id"));
        assertEquals("com.garterix.cashwin", server.configRequests.get(0).get("packege_name"));
        GamePrefs prefs = new GamePrefs(app);
        assertEquals(100, prefs.getCoinRate());
        assertEquals(1000, prefs.getMinimumAmount());
        assertEquals("0", prefs.prefs.getString("Click", ""));
        assertEquals("admob", AdManager.provider);
        assertEquals("test-banner", AdManager.admobBannerId);
        assertEquals("test-interstitial", AdManager.admobInterstitialId);
        assertEquals("test-native", AdManager.admobNativeId);
        assertEquals("test-fb-banner", AdManager.facebookBannerId);
        assertTrue(splash.isFinishing());
    }

    /**
     * Total_creatch is set to 7 first, because a reset copies it into both the coupon and spin
     * counts.
     */
    @Test
    public void dailyCountersResetOnFirstLaunchAndOnALaterDayOnly() {
        Splash_Screen splash = launchOffline();
        ScratchPrefs user = new ScratchPrefs(app);
        GamePrefs game = new GamePrefs(app);
        game.prefs.edit().putInt("Total_creatch", 7).commit();

        // With no stored pastdate, this first call counts as a new day: coupons and spins go to 7,
        // shares to 5, shares used to 0, and the daily bonus turns on.
        splash.currentDate = "12/12/2026";
        splash.handleDateAndStart();
        assertCounters(user, game, 7, 7, 5, 0, true);

        spendCounters(user, game);
        // Same date again, so nothing resets and the spent values 2, 1 and 3 and the bonus off
        // remain.
        splash.handleDateAndStart();
        assertCounters(user, game, 2, 1, 5, 3, false);

        // A later date resets everything again and records it as pastdate.
        splash.currentDate = "12/13/2026";
        splash.handleDateAndStart();
        assertCounters(user, game, 7, 7, 5, 0, true);
        assertEquals("12/13/2026", user.prefs.getString("pastdate", ""));
    }

    private static void spendCounters(ScratchPrefs user, GamePrefs game) {
        user.setCoupon(2);
        user.setSpinCount(1);
        user.setSharePlusCount(3);
        game.setDailyBonus(false);
    }

    private static void assertCounters(ScratchPrefs user, GamePrefs game, int coupons, int spins,
                                       int shares, int sharesUsed, boolean dailyBonus) {
        assertEquals(coupons, user.getCoupon());
        assertEquals(spins, user.getSpinCount());
        assertEquals(shares, user.prefs.getInt("share_ccount", -1));
        assertEquals(sharesUsed, user.prefs.getInt("sharepluse_count", -1));
        assertEquals(dailyBonus, game.prefs.getBoolean("daily_bouns", false));
    }

    @Test
    public void noInternetShowsTheDialogAndTryAgainAsksTheApiAgain() throws Exception {
        Splash_Screen splash = launchOffline();
        assertEquals("please check your internet connection", dialogText(R.id.msg));
        assertEquals("Try Again", dialogText(R.id.savemoney));

        server = AppTestSupport.startServer();
        // The shown dialogs are copied into a new list so the loop does not walk the live list
        // while clicks change it. Each Try Again click must close its own dialog.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            dialog.findViewById(R.id.savemoney).performClick();
            assertFalse(dialog.isShowing());
        }
        idleUntil(() -> !server.configRequests.isEmpty());
        // All the clicks together must lead to exactly one config request.
        assertEquals(1, server.configRequests.size());
    }

    @Test
    public void serverErrorOffersTryAgainThatAsksTheApiAgain() throws Exception {
        // The server is started and stopped at once, so the launch request fails and the error
        // dialog appears.
        AppTestSupport.startServer().stop();
        launch();
        idleUntil(() -> latestDialog() != null);
        assertEquals("Try Again", dialogText(R.id.savemoney));

        server = AppTestSupport.startServer();
        clickInDialog(R.id.savemoney);
        idleUntil(() -> !server.configRequests.isEmpty());
        assertEquals(1, server.configRequests.size());
    }

    @Test
    public void installMessageOpensTheStorePageOfTheAnsweredPackage() {
        Splash_Screen splash = launchOffline();
        Splash_Screen.firebaseKey = "open";
        Splash_Screen.packageName = "com.example.other";
        splash.currentDate = "12/12/2026";
        splash.handleDateAndStart();

        assertEquals("INSTALL NOW", dialogText(R.id.btnGetMoney));
        clickInDialog(R.id.btnGetMoney);
        assertEquals("market://details?id=com.example.other",
                shadowOf(splash).getNextStartedActivity().getData().toString());
    }

    @Test
    public void updatePromptOnlyForANewerStoreVersion() {
        Splash_Screen splash = launchOffline();
        // onPostExecute is called directly with a store version of 2.0, newer than the app's own.
        // "Yes" closes the prompt and opens the app's own store page.
        splash.new VersionCheckTask().onPostExecute("2.0");
        Dialog prompt = latestDialog();
        clickInDialog(R.id.btnyes);
        assertFalse(prompt.isShowing());
        assertEquals("market://details?id=com.garterix.cashwin",
                shadowOf(splash).getNextStartedActivity().getData().toString());

        splash.new VersionCheckTask().onPostExecute("2.0");
        // A second prompt, answered "no", finishes the splash screen.
        clickInDialog(R.id.btnno);
        assertTrue(splash.isFinishing());

        // An older, missing or non-numeric store version gives no prompt. After the main looper
        // idles for one second, Home_Activity has been started.
        for (String storeVersion : new String[]{"1.0", null, "Varies with device"}) {
            Splash_Screen next = launchOffline();
            next.new VersionCheckTask().onPostExecute(storeVersion);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(Home_Activity.class.getName(),
                    shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
