package com.garterix.cash.model;

import com.garterix.cash.reward.RewardType;

/**
 * Entry holding a single reward and two int values.
 */
public final class RewardSlot
        implements RewardEntry {
    /**
     * All fields are final, so a slot cannot change after it is built.
     */
    public final RewardType reward;
    public final int row;
    public final int column;

    public RewardSlot(RewardType reward, int row, int column) {
        this.reward = reward;
        this.row = row;
        this.column = column;
    }
}
