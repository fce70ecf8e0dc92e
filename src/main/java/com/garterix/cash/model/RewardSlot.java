package com.garterix.cash.model;

/**
 * Entry holding a single reward and two int values.
 */
public final class RewardSlot
        implements RewardEntry {
    /**
     * All fields are final, so a slot cannot change after it is built.
     */
    public final Prize reward;
    public final int row;
    public final int column;

    public RewardSlot(Prize reward, int row, int column) {
        this.reward = reward;
        this.row = row;
        this.column = column;
    }
}
