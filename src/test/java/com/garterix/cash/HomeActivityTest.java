/*
 * Tests the home screen: the one-time sign-up bonus, the once-a-day bonus, the share bonus paid
 * after a timer, the store link, the menu tiles behind an interstitial and the exit dialog. Bonus
 * dialogs show their text in txtmsg and pay when btnwatchvideo is clicked; the balance is read
 * back through ScratchPrefs and payments are counted in tbl_spin by name. openHome marks the
 * sign-up bonus as already paid so other tests start without its dialog.
 */
package com.garterix.cash;

import static com.garterix.cash.AppTestSupport.clickInDialog;
import static com.garterix.cash.AppTestSupport.dialogText;
import static com.garterix.cash.AppTestSupport.idle;
import static com.garterix.cash.AppTestSupport.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.garterix.cash.database.RewardLogger;
import com.garterix.cash.prefs.GamePrefs;
import com.garterix.cash.prefs.ScratchPrefs;
import com.garterix.cashwin.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ScratchPrefs user = new ScratchPrefs(app);

    @Before
    public void setUp() {
        AppTestSupport.setAds("", "", "");
    }

    /** Home after the sign-up bonus was paid on an earlier open. */
    private ActivityController<Home_Activity> openHome() {
        user.editor.putBoolean("IsSecondTime", true).commit();
        return Robolectric.buildActivity(Home_Activity.class).setup();
    }

    /**
     * Counts rows with that name, not their amounts, so a bonus paid twice shows as 2.
     */
    private int logged(String name) {
        try (Cursor rows = new RewardLogger(app).getReadableDatabase()
                .rawQuery("SELECT amount FROM tbl_spin WHERE name = ?", new String[]{name})) {
            return rows.getCount();
        }
    }

    @Test
    public void signUpBonusIsPaidOnceAndBalanceShownInRupees() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        assertEquals("Sign UP Bouns Earned is 500", dialogText(R.id.txtmsg));
        // The bonus is paid on this click, not when the dialog opens.
        clickInDialog(R.id.btnwatchvideo);
        assertEquals(500, user.getWinPrice());
        assertEquals("500", home.totalCoinText.getText().toString());
        // Rupees are shown with two decimals and a leading space.
        assertEquals(" ₹ 14.29", home.totalRupeesText.getText().toString());
        assertEquals(1, logged("Sign Up Bouns"));

        Dialog signUp = latestDialog();
        new GamePrefs(app).prefs.edit().putInt("coin_rate", 100).commit();
        // A second open, now that the bonus is paid, shows no new dialog, so the latest dialog is
        // still the sign-up one.
        ActivityController<Home_Activity> again = Robolectric.buildActivity(Home_Activity.class).setup();
        assertEquals(signUp, latestDialog());
        user.setWinPrice(1234);
        // Pausing and resuming recomputes the rupee text from the current balance: 1234 coins at
        // coin_rate 100 gives " ₹ 12.34".
        again.pause().resume();
        assertEquals(" ₹ 12.34", again.get().totalRupeesText.getText().toString());
    }

    @Test
    public void dailyBonusPaysOncePerDay() {
        new GamePrefs(app).setDailyBonus(true);
        Home_Activity home = openHome().get();
        // The first tap of the day pays 200; a second tap the same day shows a message in Hindi
        // and pays nothing, so one row is logged.
        home.watchEarnLayout.performClick();
        assertEquals("Daily Bouns Earned is 200", dialogText(R.id.txtmsg));
        clickInDialog(R.id.btnwatchvideo);
        assertEquals(200, user.getWinPrice());

        home.watchEarnLayout.performClick();
        assertEquals("आज का बोनस मिल गया हे।  कल दोबारा प्रयास करे ।", dialogText(R.id.txtmsg));
        clickInDialog(R.id.btnwatchvideo);
        assertEquals(200, user.getWinPrice());
        assertEquals(1, logged("Daily Bouns"));
    }

    @Test
    public void shareBonusPaysAfterTheTimerWhileSharesAreLeft() {
        // share_ccount 5 with sharepluse_count 4 leaves one paid share; after it the count reaches
        // 5 and further shares pay nothing.
        user.editor.putInt("share_ccount", 5).commit();
        user.setSharePlusCount(4);
        ActivityController<Home_Activity> home = openHome();

        home.get().shareLayout.performClick();
        // A share tap starts two intents, read in order: a chooser, then one for the com.whatsapp
        // package.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals("com.whatsapp", shadowOf(app).getNextStartedActivity().getPackage());
        home.pause();
        // Three seconds away from the screen is too short: resuming shows no bonus dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.resume();
        assertNull(ShadowDialog.getLatestDialog());

        home.get().shareLayout.performClick();
        home.pause();
        // Eight seconds is long enough, so the bonus dialog appears on resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        home.resume();
        assertEquals("Share Bounce Is : 50", dialogText(R.id.txtmsg));
        clickInDialog(R.id.btnwatchvideo);
        assertEquals(50, user.getWinPrice());
        assertEquals(5, user.prefs.getInt("sharepluse_count", 0));

        Dialog paid = latestDialog();
        home.get().shareLayout.performClick();
        home.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        home.resume();
        // With no shares left, the same wait shows no new dialog and the balance stays at 50.
        assertEquals(paid, latestDialog());
        assertEquals(50, user.getWinPrice());
    }

    @Test
    public void rateOpensTheStorePageOrSaysThereIsNone() {
        Home_Activity home = openHome().get();
        home.rateAnimation.performClick();
        assertEquals("market://details?id=com.garterix.cashwin",
                shadowOf(app).getNextStartedActivity().getData().toString());

        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents no
        // installed activity handles, which the app answers with a toast.
        shadowOf(app).checkActivities(true);
        home.rateAnimation.performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuTilesOpenTheirScreenAfterTheInterstitial() {
        // A test AdMob unit puts the interstitial step in front of every tile.
        AppTestSupport.setAds("admob", "test-unit", "");
        Home_Activity home = openHome().get();
        Object[][] tiles = {
                {home.spinLayout, Spin_activity.class},
                {home.scratchLayout, Activity_Scratch_Card.class},
                {home.withdrawLayout, Withdrawal.class},
                {home.transactionLayout, Transaction.class},
        };
        for (Object[] tile : tiles) {
            ((android.view.View) tile[0]).performClick();
            // Right after a tap a dialog is showing and no screen has started; running the looper
            // closes it and starts the tile's screen.
            assertTrue(latestDialog().isShowing());
            assertNull(shadowOf(app).getNextStartedActivity());
            idle();
            assertFalse(latestDialog().isShowing());
            assertEquals(((Class<?>) tile[1]).getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void exitDialogFinishesOnlyOnConfirm() {
        Home_Activity home = openHome().get();
        home.onBackPressed();
        // btnRate_US dismisses the dialog and keeps home open; btnCancel finishes it.
        assertEquals("Are You Sure Want To Exit ...!", dialogText(R.id.msg));
        clickInDialog(R.id.btnRate_US);
        assertFalse(latestDialog().isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        clickInDialog(R.id.btnCancel);
        assertTrue(home.isFinishing());
    }
}
