/*
 * Mutable holder for one tbl_spin row, filled through setters. Only name, amount and date can be
 * read back, the three values the history list shows; id, time and status are write-only.
 */
package com.garterix.cash.model;

/**
 * One row of the reward history.
 */
public class RewardRecord {
    private int id;
    private String name;
    private String amount;
    private String date;
    private String time;
    private String status;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
