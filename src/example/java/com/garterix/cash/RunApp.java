/*
 * Drives the app screen by screen inside Robolectric and prints what a user would read. It stores
 * the API address from the api.url system property (or the local default) and a fixed ANDROID_ID,
 * then starts from the launcher intent. Each of 200 steps builds the activity named by the last
 * started intent, prints every newly shown dialog and the latest new toast, advances the main
 * looper 100 ms and takes the next intent the app started. Implicit intents are only printed, and
 * a step with no new intent still advances the clock and checks dialogs and toasts.
 */
package com.garterix.cash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android would, with Robolectric as the host, and prints what each screen and
 * dialog shows. Not a test (surefire's default patterns skip it): with the API stand-in running,
 * mvn -q test -Dtest=RunApp -Dapi.url=http://127.0.0.1:5012/
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Preferences file named after the package, mode 0 (private); commit() writes before
        // returning, so the address is in place before the first screen reads it.
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .putString("api_url", System.getProperty("api.url", "http://127.0.0.1:5012/")).commit();
        // Every run reports the same device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Set<Dialog> dialogs = new HashSet<>();
        int toasts = 0;
        // A fixed count, not an end condition: the loop always runs all 200 steps, 20 s of looper
        // time plus 4 s of real sleep.
        for (int step = 0; step < 200; step++) {
            // No component means an implicit intent, such as a chooser or a store link; nothing is
            // resolved or launched for it.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("== asks Android for " + intent);
            } else if (intent != null) {
                // asSubclass throws ClassCastException if the named class is not an Activity.
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() takes the activity through create, start and resume and makes it
                // visible, so its views are laid out before printing.
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                print("screen " + screen.getSimpleName(), activity.getWindow().getDecorView());
            }
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // getShownDialogs keeps every dialog shown so far; add() returns false for one
                // already printed, so each dialog prints once, and one dismissed before any step
                // sees it showing never prints.
                if (dialog.isShowing() && dialogs.add(dialog)) {
                    print("dialog", dialog.getWindow().getDecorView());
                }
            }
            // Only the latest toast's text is read, so if two toasts appear in one step only the
            // second prints while the count jumps by 2.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Advances the paused main looper's clock by 100 ms, running posted messages and
            // timers that fall due in that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Real time for work on other threads, such as network replies, to finish and post
            // back to the main looper.
            Thread.sleep(20);
            // Pops one started intent per step, null if none; a second activity started in the
            // same step is handled in the next step.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void print(String title, View view) {
        System.out.println("== " + title);
        printTexts(view);
    }

    /**
     * Depth-first walk: an INVISIBLE or GONE view hides its whole subtree, and empty TextViews are
     * skipped. Buttons and edit fields are TextViews, so their text prints too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
