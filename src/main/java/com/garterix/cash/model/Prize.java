/*
 * Mutable record of one prize: a fixed title plus a count, an enabled flag, a subtitle, an amount
 * and a weight. All are set through the constructor, and all except the title can be changed
 * later.
 */
package com.garterix.cash.model;

public final class Prize {
    public final String title;
    public int count;
    public boolean enabled;
    public String subtitle;
    public int amount;
    public int weight;

    public Prize(String title, int count, boolean enabled, String subtitle, int amount, int weight) {
        this.title = title;
        this.count = count;
        this.enabled = enabled;
        this.subtitle = subtitle;
        this.amount = amount;
        this.weight = weight;
    }
}
