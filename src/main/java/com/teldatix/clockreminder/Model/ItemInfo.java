package com.teldatix.clockreminder.Model;

/**
 * Mutable holder with public fields and no getters or setters.
 */
public final class ItemInfo {
    public int position;
    public String subtitle;
    public String time;
    public String title;
}
