/*
 * Carries four public mutable fields with no constructor, accessors or checks.
 */
package com.teldatix.clockreminder.Model;

public final class ItemInfo {
    public int flagResId;
    public String subtitle;
    public String languageCode;
    public String title;
}
