/*
 * Tests the wheel and the scratch card against the balance, spin count and coupons kept in
 * ScratchPrefs. spinToTheEnd taps spin, runs 9 seconds of looper time so the wheel stops and its
 * prize dialog shows, then reads the prize from that dialog. scratchOff drags one touch across a
 * laid-out card, and lastLogged reads the newest tbl_spin row to check what was paid. Scratch
 * tests build screens with visible() so the card has a size to scratch.
 */
package com.garterix.cash;

import static com.garterix.cash.AppTestSupport.clickInDialog;
import static com.garterix.cash.AppTestSupport.dialogText;
import static com.garterix.cash.AppTestSupport.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garterix.cash.database.RewardLogger;
import com.garterix.cash.prefs.GamePrefs;
import com.garterix.cash.prefs.ScratchPrefs;
import com.garterix.cashwin.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpinAndScratchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ScratchPrefs user = new ScratchPrefs(app);

    @Before
    public void setUp() {
        AppTestSupport.setAds("", "", "");
    }

    private String lastLogged() {
        try (Cursor rows = new RewardLogger(app).getReadableDatabase()
                .rawQuery("SELECT name, amount FROM tbl_spin ORDER BY id DESC", null)) {
            // Newest row first by id; an empty table gives "".
            return rows.moveToFirst() ? rows.getString(0) + " " + rows.getString(1) : "";
        }
    }

    private String spinToTheEnd(Spin_activity spin) {
        spin.spinButton.performClick();
        // Nine seconds of clock are taken to cover a whole spin, so the prize dialog is up when
        // its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // "You Won 20 Coins" becomes "20".
        return dialogText(R.id.txtmsg).replace("You Won ", "").replace(" Coins", "");
    }

    @Test
    public void spinPaysTheWheelsPrizeAndTakesOneSpin() {
        // Three spins from a balance of 100: each confirm adds the prize and takes one spin, so a
        // first prize of 20 would give a balance of 120 and "Spin Left : 2".
        user.setSpinCount(3);
        user.setWinPrice(100);
        Spin_activity spin = Robolectric.buildActivity(Spin_activity.class).setup().get();
        List<String> prizes = Arrays.asList(app.getResources().getStringArray(R.array.dummy));
        int coins = 100;
        for (int left = 2; left >= 0; left--) {
            String prize = spinToTheEnd(spin);
            assertTrue(prize, prizes.contains(prize));
            clickInDialog(R.id.btnGetMoney);
            coins += Integer.parseInt(prize);
            assertEquals(coins, user.getWinPrice());
            assertEquals(left, user.getSpinCount());
            assertEquals("Spin Left : " + left, spin.spinLeftText.getText().toString());
            // A zero prize is not checked against the log.
            if (!prize.equals("0")) {
                assertEquals("Spin Coin " + prize, lastLogged());
            }
        }
    }

    @Test
    public void spinShowsAnInterstitialOnEverySecondConfirmation() {
        AppTestSupport.setAds("admob", "test-unit", "");
        user.setSpinCount(3);
        Spin_activity spin = Robolectric.buildActivity(Spin_activity.class).setup().get();
        // Expected pattern: the first and third confirmations show another dialog over the prize,
        // the second does not.
        for (boolean adShown : new boolean[]{true, false, true}) {
            spinToTheEnd(spin);
            Dialog prize = latestDialog();
            prize.findViewById(R.id.btnGetMoney).performClick();
            assertEquals(adShown, latestDialog() != prize && latestDialog().isShowing());
            // Lets the ad step finish before the next spin.
            AppTestSupport.idle();
        }
    }

    @Test
    public void noSpinsLeftSaysSpinOver() {
        user.setSpinCount(0);
        Spin_activity spin = Robolectric.buildActivity(Spin_activity.class).setup().get();
        spin.spinButton.performClick();
        assertEquals("Today Spin Over", dialogText(R.id.txtmsg));
        clickInDialog(R.id.btnGetMoney);
        assertEquals("Today Spin Over..!", ShadowToast.getTextOfLatestToast());
        // The count stays at 0 rather than going negative.
        assertEquals(0, user.getSpinCount());
    }

    private static void scratchOff(View card) {
        // Every event uses the same timestamp; the path runs along the quarter-height line, down
        // the right edge and back along the three-quarter line, e.g. w = 400, h = 200 gives
        // (0,50), (400,50), (400,150), (0,150), then lifts at (0,150).
        long now = SystemClock.uptimeMillis();
        // getWidth and getHeight are 0 until the card is laid out, so callers build the screen
        // with visible().
        int w = card.getWidth();
        int h = card.getHeight();
        float[][] points = {{0, h / 4f}, {w, h / 4f}, {w, h * 3 / 4f}, {0, h * 3 / 4f}};
        for (int i = 0; i < points.length; i++) {
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, points[i][0], points[i][1], 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, h * 3 / 4f, 0));
    }

    @Test
    public void scratchingOffAndCollectingPaysTheWinAndSpendsACoupon() {
        user.setCoupon(4);
        user.setWinPrice(500);
        Activity_Scratch_Card scratch;
        // The win is random and may be 0, so screens are rebuilt until one has a nonzero win to
        // check.
        do {
            scratch = Robolectric.buildActivity(Activity_Scratch_Card.class).setup().visible().get();
        } while (scratch.wonAmount == 0);
        int won = scratch.wonAmount;
        assertEquals(String.valueOf(won), scratch.winText.getText().toString());

        scratchOff(scratch.scratchCard);
        assertEquals("You Won " + won + " Coins", dialogText(R.id.msg));
        Dialog shown = latestDialog();
        // btnCancel collects: the win is added, one coupon is spent, the reward is logged as
        // Scratch Coin and the screen finishes.
        clickInDialog(R.id.btnCancel);
        assertFalse(shown.isShowing());
        assertEquals(500 + won, user.getWinPrice());
        assertEquals(3, user.getCoupon());
        assertEquals("Scratch Coin " + won, lastLogged());
        assertTrue(scratch.isFinishing());
    }

    @Test
    public void scratchWinIsBoundByTheBalance() {
        user.setCoupon(10);
        // Pairs of balance and highest allowed win: the higher the balance, the smaller the cap,
        // from 30 at 900 coins down to 1 at 4000.
        int[][] bounds = {{900, 30}, {1500, 15}, {2500, 7}, {3200, 3}, {4000, 1}};
        for (int[] bound : bounds) {
            user.setWinPrice(bound[0]);
            int highest = 0;
            for (int i = 0; i < 20; i++) {
                // create() alone sets wonAmount; no coupon is spent since nothing is collected.
                int won = Robolectric.buildActivity(Activity_Scratch_Card.class).create().get().wonAmount;
                assertTrue(bound[0] + " won " + won, won >= 0 && won <= bound[1]);
                highest = Math.max(highest, won);
            }
            // Twenty draws must reach above a third of the cap in integer division: above 10 for
            // 30, above 0 for 1, so a cap of 1 must be won at least once.
            assertTrue("balance " + bound[0] + " never won above " + highest, highest > bound[1] / 3);
        }
    }

    @Test
    public void noCouponsLeftPaysNothing() {
        user.setCoupon(0);
        user.setWinPrice(500);
        Activity_Scratch_Card scratch = Robolectric.buildActivity(Activity_Scratch_Card.class).setup().visible().get();
        // With no coupons the card shows this message and no win; scratching and closing pays
        // nothing and the coupon count stays at 0.
        assertEquals("no more\nScratches", scratch.messageText.getText().toString());
        assertEquals("", scratch.winText.getText().toString());

        scratchOff(scratch.scratchCard);
        clickInDialog(R.id.btnCancel);
        assertEquals(500, user.getWinPrice());
        assertEquals(0, user.getCoupon());
        assertEquals(app.getString(R.string.scratch_card_over), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clickSettingReopensTheScratchScreenAndCloseLeavesIt() {
        user.setCoupon(4);
        // Click "1" makes collecting finish the screen and start it again.
        new GamePrefs(app).prefs.edit().putString("Click", "1").commit();
        Activity_Scratch_Card scratch = Robolectric.buildActivity(Activity_Scratch_Card.class).setup().visible().get();
        scratchOff(scratch.scratchCard);
        clickInDialog(R.id.btnCancel);
        assertTrue(scratch.isFinishing());
        assertEquals(Activity_Scratch_Card.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        int coins = user.getWinPrice();
        Activity_Scratch_Card again = Robolectric.buildActivity(Activity_Scratch_Card.class).setup().visible().get();
        scratchOff(again.scratchCard);
        Dialog shown = latestDialog();
        // btnRate_US closes without collecting: the screen finishes, the balance is unchanged and
        // the coupon count stays at 3 from the first collect.
        clickInDialog(R.id.btnRate_US);
        assertFalse(shown.isShowing());
        assertTrue(again.isFinishing());
        assertEquals(coins, user.getWinPrice());
        assertEquals(3, user.getCoupon());
    }
}
