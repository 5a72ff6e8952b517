/*
 * Holds one reminder list row's views as untyped objects supplied by whoever builds it, plus an
 * int kind tag. Nothing here looks up or type-checks a view.
 */
package com.teldatix.clockreminder.databinding;

import android.view.View;

/**
 * View binding of a reminder list row (item_reminder_list); kind is the number its builder passes.
 */
public final class ItemReminderListBinding {
    public final int kind;
    public final Object root;
    public final Object btnMore;
    public final Object cardMain;
    public final Object icon;
    public final Object tvDateTime;
    public final Object tvTitle;

    public ItemReminderListBinding(Object root, Object btnMore, Object cardMain, Object icon, Object tvDateTime, Object tvTitle, int kind) {
        this.kind = kind;
        this.root = root;
        this.btnMore = btnMore;
        this.cardMain = cardMain;
        this.icon = icon;
        this.tvDateTime = tvDateTime;
        this.tvTitle = tvTitle;
    }

    /**
     * Casts the stored root only when asked, so a root that is not a View throws
     * ClassCastException here, not at construction.
     */
    public final View getRoot() {
        return (View) this.root;
    }
}
