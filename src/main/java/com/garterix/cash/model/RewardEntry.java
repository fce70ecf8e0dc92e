package com.garterix.cash.model;

/**
 * Common type of {@link RewardList} and {@link RewardSlot}.
 */
public interface RewardEntry {
}
