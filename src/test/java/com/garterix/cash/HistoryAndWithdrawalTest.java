/*
 * Tests the reward history screen, the withdrawal form and back navigation. setUp clears the ad
 * settings, sets a 1000-coin minimum and 100 coins per rupee, and points the API address at port 1
 * on the loopback; only the request test starts a server. The balance is set through ScratchPrefs,
 * and rows are added through RewardLogger before the history screen is built. Robolectric gives
 * each test a fresh application, so the database and preferences start empty.
 */
package com.garterix.cash;

import static com.garterix.cash.AppTestSupport.dialogText;
import static com.garterix.cash.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garterix.cash.database.RewardLogger;
import com.garterix.cash.prefs.GamePrefs;
import com.garterix.cash.prefs.ScratchPrefs;
import com.garterix.cashwin.R;

import apistub.ApiServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryAndWithdrawalTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ScratchPrefs user = new ScratchPrefs(app);

    @Before
    public void setUp() {
        AppTestSupport.setAds("", "", "");
        // With coin_rate 100, 1550 coins convert to 15.5 rupees; Minimum_Amt 1000 makes 999 an
        // amount below the minimum.
        new GamePrefs(app).prefs.edit().putInt("Minimum_Amt", 1000).putInt("coin_rate", 100)
                .putString("api_url", "http://127.0.0.1:1/").commit();
    }

    private static String text(RecyclerView list, int row, int id) {
        // Row index is the RecyclerView child index, which matches the list position only while
        // every row is laid out, as with two rows on a visible screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void historyShowsTheBalanceAndEveryLoggedReward() {
        user.setWinPrice(720);
        RewardLogger log = new RewardLogger(app);
        log.logReward("Spin Coin", "20", "12/12/2026 10:15 AM", "", "no");
        log.logReward("Daily Bouns", "200", "12/12/2026 10:20 AM", "", "no");
        // visible() attaches the window so the RecyclerView measures and lays out its rows before
        // they are counted.
        Transaction history = Robolectric.buildActivity(Transaction.class).setup().visible().get();

        assertEquals("720", history.totalCoinsText.getText().toString());
        RecyclerView list = history.recyclerView;
        // Rows come in logging order: the first reward logged is row 0.
        assertEquals(2, list.getChildCount());
        assertEquals("Spin Coin", text(list, 0, R.id.txt_name));
        assertEquals("20", text(list, 0, R.id.txt_amount));
        assertEquals("12/12/2026 10:15 AM", text(list, 0, R.id.txt_date));
        assertEquals("Daily Bouns", text(list, 1, R.id.txt_name));
        assertEquals("200", text(list, 1, R.id.txt_amount));
    }

    private Withdrawal fill(String phone, String coins) {
        // A new screen per call, so no input or choice carries over between cases.
        Withdrawal screen = Robolectric.buildActivity(Withdrawal.class).setup().get();
        screen.mobileInput.setText(phone);
        screen.amountInput.setText(coins);
        return screen;
    }

    @Test
    public void withdrawalRequestReachesTheApiAndItsAnswerIsShown() throws Exception {
        ApiServer server = AppTestSupport.startServer();
        try {
            user.setWinPrice(2000);
            Withdrawal screen = fill("9876543210", "1550");
            // 1550 / 100 gives " ₹ 15.5", with a leading space and no padded decimals, while
            // clearing the field gives "₹ 00.00"; the text follows each change to the amount
            // field.
            assertEquals(" ₹ 15.5", screen.convertedRupeeText.getText().toString());
            screen.amountInput.setText("");
            assertEquals("₹ 00.00", screen.convertedRupeeText.getText().toString());
            screen.amountInput.setText("1500");
            screen.emailInput.setText("me@example.com");
            screen.paypalCheck.performClick();

            // The request goes over the network, so the looper is run with real waiting until the
            // answer dialog appears.
            screen.cardSubmit.performClick();
            idleUntil(() -> AppTestSupport.latestDialog() != null);
            // payments records the fields of each request the server got; device_id is the
            // ANDROID_ID that startServer set.
            assertEquals("9876543210", server.payments.get(0).get("phone"));
            assertEquals("1500", server.payments.get(0).get("amount"));
            assertEquals("me@example.com", server.payments.get(0).get("email"));
            assertEquals("paypal", server.payments.get(0).get("payment_method"));
            assertEquals("test-device", server.payments.get(0).get("device_id"));
            assertTrue(dialogText(R.id.msg).startsWith("Your playment request of 1500 for 9876543210 is received"));
            // Closing the answer dialog finishes the screen.
            AppTestSupport.clickInDialog(R.id.savemoney);
            assertTrue(screen.isFinishing());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void withdrawalChecksComeInOrderAndStopTheRequest() throws Exception {
        user.setWinPrice(1200);
        // Each case passes every earlier check and fails just the next: a short phone number, an
        // empty amount, 999 below the 1000 minimum, then 1500 above the 1200-coin balance, so the
        // toasts prove the order of the checks.
        String[][] cases = {
                {"98765", "", "Enter Mobile No"},
                {"9876543210", "", "Enter Amount"},
                {"9876543210", "999", "न्यूनतम 1000 रुपए डाले "},
                {"9876543210", "1500", "आपके खातेमें आवश्यक रकम नहीं हे."},
        };
        for (String[] check : cases) {
            fill(check[0], check[1]).cardSubmit.performClick();
            assertEquals(check[2], ShadowToast.getTextOfLatestToast());
        }
        // No dialog after the looper runs means none of the four taps sent a request.
        AppTestSupport.idle();
        assertEquals(null, AppTestSupport.latestDialog());
    }

    @Test
    public void paymentMethodCheckBoxesSwitch() {
        Withdrawal screen = Robolectric.buildActivity(Withdrawal.class).setup().get();
        ImageView[] boxes = {screen.paytmCheck, screen.paypalCheck, screen.bankCheck};
        // Each tap fills the chosen box and empties the other two; getCreatedFromResId tells which
        // drawable resource an ImageView shows.
        for (ImageView chosen : boxes) {
            chosen.performClick();
            for (ImageView box : boxes) {
                assertEquals(box == chosen ? R.drawable.check_box_fill : R.drawable.check_box_emty,
                        shadowOf(box.getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void backKeyAndArrowCloseEverySubScreen() {
        // Each screen is built twice, so the arrow and the back key are each checked on a fresh
        // screen.
        Class<?>[] screens = {Spin_activity.class, Activity_Scratch_Card.class, Transaction.class, Withdrawal.class};
        for (Class<?> screen : screens) {
            Activity byArrow = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            byArrow.findViewById(R.id.img_back).performClick();
            assertTrue(screen.getSimpleName(), byArrow.isFinishing());

            Activity byKey = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            byKey.onBackPressed();
            assertTrue(screen.getSimpleName(), byKey.isFinishing());
        }
    }
}
