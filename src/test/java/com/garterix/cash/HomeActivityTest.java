package com.garterix.cash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.garterix.cash.prefs.ScratchPrefs;
import com.garterix.cashwin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void signUpBonusIsPaidOnceOnFirstOpen() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Sign UP Bouns Earned is 500", ((TextView) dialog.findViewById(R.id.txtmsg)).getText().toString());
        dialog.findViewById(R.id.btnwatchvideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(500, new ScratchPrefs(home).getWinPrice());
        assertEquals("500", home.totalCoinText.getText().toString());
    }
}
