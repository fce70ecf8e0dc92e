package com.garterix.cash.wheel;

import android.os.CountDownTimer;

import com.adefruandta.spinningwheel.SpinningWheelView;

import java.util.Random;

/** Turns a SpinningWheelView on each tick, slowing down until it stops on a random item. */
public class WheelSpinTimer extends CountDownTimer {
    /**
     * One generator shared by every spin.
     */
    private static final Random RANDOM = new Random();

    public float maxAngle;
    public SpinningWheelView wheelView;

    private final long millisInFuture;
    // Between 0.5 and 1.0: how hard this spin starts, so the stopping point varies.
    private final float strength;

    public WheelSpinTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.millisInFuture = millisInFuture;
        // nextFloat() is in [0, 1), so strength runs from 0.5 up to just below 1.0.
        this.strength = 0.5f + RANDOM.nextFloat() * 0.5f;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The step shrinks linearly from maxAngle * strength towards 0 as the time runs out.
        float remaining = (float) millisUntilFinished / millisInFuture;
        // Example: maxAngle 30, strength 0.8, 2500 of 5000 ms left gives a step of 30 × 0.8 × 0.5
        // = 12.
        wheelView.rotate(maxAngle * strength * remaining);
    }

    @Override
    public void onFinish() {
        wheelView.isRotating = false;
        if (wheelView.notifyOnStop) {
            // Cleared before the callback, so a stop is reported once per spin.
            wheelView.notifyOnStop = false;
            wheelView.getOnRotationListener().onStopRotation(wheelView.getSelectedItem());
        }
    }
}
