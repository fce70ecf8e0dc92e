package com.garterix.cash.model;

/**
 * Entry holding a group of prizes.
 */
public final class RewardList
        implements RewardEntry {
    /**
     * The caller's array is stored as given, so later changes to it show here.
     */
    public final Prize[] items;

    public RewardList(Prize[] items) {
        this.items = items;
    }
}
