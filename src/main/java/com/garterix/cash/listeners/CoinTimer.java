package com.garterix.cash.listeners;

import android.os.CountDownTimer;

import com.garterix.cash.Home_Activity;

/**
 * CountDownTimer that sets {@code Home_Activity.isActive} when it finishes.
 */
public final class CoinTimer extends CountDownTimer {
    /**
     * Both values are milliseconds; ticks do nothing, so only the total delay matters.
     */
    public CoinTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // nothing to do on tick
    }

    @Override
    public final void onFinish() {
        // Set only when the countdown ends, never on a tick.
        Home_Activity.isActive = true;
    }
}
