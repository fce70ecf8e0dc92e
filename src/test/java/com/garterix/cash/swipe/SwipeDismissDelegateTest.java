/*
 * Checks that SwipeDismissDelegate.perform slides a 300-pixel-wide view off by its full width,
 * fades it to alpha 0 and reports it to the behavior's listener. The side depends on the swipe
 * direction and the layout direction together. A view the behavior refuses to dismiss keeps its
 * position and opacity.
 */
package com.garterix.cash.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeDismissDelegateTest {
    private final List<View> dismissed = new ArrayList<>();

    /**
     * The behavior's canSwipeDismissView answers with the dismissable flag. Every dismissed view
     * lands in the shared list through the listener.
     */
    private View dismiss(int swipeDirection, int layoutDirection, boolean dismissable) {
        SwipeDismissBehavior behavior = new SwipeDismissBehavior() {
            @Override
            public boolean canSwipeDismissView(View view) {
                return dismissable;
            }
        };
        behavior.swipeDirection = swipeDirection;
        behavior.listener = dismissed::add;
        View view = new View(RuntimeEnvironment.getApplication());
        // The width of 300 is the distance a dismissed view is expected to travel.
        view.layout(0, 0, 300, 40);
        view.setLayoutDirection(layoutDirection);
        view.measure(0, 0);
        // perform must return true exactly when the view could be dismissed.
        assertEquals(dismissable, new SwipeDismissDelegate(behavior).perform(view, null));
        return view;
    }

    @Test
    public void viewLeavesByItsWidthToTheSideTheDirectionsGive() {
        // Each row holds a swipe direction, a layout direction and the expected translation.
        // Direction 0 moves right under LTR and left under RTL, and direction 1 does the opposite.
        // Direction 2 gives +300 under LTR.
        int[][] cases = {
                {0, View.LAYOUT_DIRECTION_LTR, 300},
                {1, View.LAYOUT_DIRECTION_LTR, -300},
                {0, View.LAYOUT_DIRECTION_RTL, -300},
                {1, View.LAYOUT_DIRECTION_RTL, 300},
                {2, View.LAYOUT_DIRECTION_LTR, 300},
        };
        for (int[] c : cases) {
            View view = dismiss(c[0], c[1], true);
            assertEquals(c[2], view.getTranslationX(), 0f);
            assertEquals(0f, view.getAlpha(), 0f);
            assertTrue(dismissed.contains(view));
        }
    }

    @Test
    public void viewThatCannotBeDismissedIsLeftAlone() {
        // The view must stay in place at full opacity and never reach the listener.
        View view = dismiss(1, View.LAYOUT_DIRECTION_LTR, false);
        assertEquals(0f, view.getTranslationX(), 0f);
        assertEquals(1f, view.getAlpha(), 0f);
        assertFalse(dismissed.contains(view));
    }
}
