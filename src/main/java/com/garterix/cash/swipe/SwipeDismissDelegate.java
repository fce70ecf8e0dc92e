/*
 * Dismisses a view through its SwipeDismissBehavior when an accessibility service invokes the
 * command, with no gesture involved. If the behavior allows it, the view is shifted one full width
 * off-screen in the swipe direction, made fully transparent, and reported to the dismiss listener.
 * The method returns true then, and false otherwise, leaving the view untouched.
 */
package com.garterix.cash.swipe;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class SwipeDismissDelegate implements AccessibilityViewCommand {
    public final SwipeDismissBehavior swipeBehavior;

    public SwipeDismissDelegate(SwipeDismissBehavior swipeBehavior) {
        this.swipeBehavior = swipeBehavior;
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        // The behavior's own check decides whether this view may be dismissed at all.
        if (this.swipeBehavior.canSwipeDismissView(view)) {
            // Only LAYOUT_DIRECTION_RTL counts as right-to-left; any other value is treated as
            // left-to-right.
            int layoutDirection = ViewCompat.getLayoutDirection(view);
            boolean isRtl = true;
            if (layoutDirection != ViewCompat.LAYOUT_DIRECTION_RTL) {
                isRtl = false;
            }
            // Start-to-end in RTL or end-to-start in LTR moves the view to the left
            boolean moveLeft = this.swipeBehavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl
                    || this.swipeBehavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl;
            int width = view.getWidth();
            if (moveLeft) {
                // For example, a 300 px view in LTR with END_TO_START gets a translation of -300
                // and ends just past its old left edge.
                width = -width;
            }
            // The view jumps straight to this position; nothing here animates the move.
            ViewCompat.setTranslationX(view, width);
            view.setAlpha(0.0f);
            // With no listener set, only the view's position and alpha change.
            SwipeDismissBehavior.OnDismissListener dismissListener = this.swipeBehavior.listener;
            if (dismissListener != null) {
                dismissListener.onDismiss(view);
            }
            return true;
        }
        return false;
    }
}
