/**
 * Stand-in for the Material library's swipe-dismiss behaviour (only what SwipeDismissDelegate
 * uses): the swipe direction, the dismiss listener and the check whether a view may be swiped.
 */
package com.google.android.material.behavior;

import android.view.View;

/**
 * Unlike Material's class, it handles no touches.
 */
public class SwipeDismissBehavior {
    public static final int SWIPE_DIRECTION_START_TO_END = 0;
    public static final int SWIPE_DIRECTION_END_TO_START = 1;
    public static final int SWIPE_DIRECTION_ANY = 2;

    /** Listener told when a view has been dismissed. */
    public interface OnDismissListener {
        void onDismiss(View view);
    }

    /** Swipe direction: one of the SWIPE_DIRECTION_ constants. */
    public int swipeDirection = SWIPE_DIRECTION_ANY;
    /** The dismiss listener, or null. */
    public OnDismissListener listener;

    /** Whether the view may be swiped away; always true here. */
    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
