package com.garterix.cash.prefs;

public final class RandomUtils {
    // Returns a value from 0 to max inclusive; min is not used
    public static int randomInt(int min, int max) {
        // Rejects zero and negatives, so the smallest valid max is 1.
        if (max <= 0) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        // For max 4, this yields 0 to 4.
        return (int) (Math.random() * ((double) (max + 1)));
    }
}
