package t7;

import android.view.View;

/**
 * View binding of a reminder list row (item_reminder_list): b the root, c the more button, d the
 * card, e the category icon, f the date and time, g the title; a is the kind.
 */
public final class b_2 {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;

    public b_2(Object root, Object btnMore, Object cardMain, Object icon, Object tvDateTime, Object tvTitle, int kind) {
        this.a = kind;
        this.b = root;
        this.c = btnMore;
        this.d = cardMain;
        this.e = icon;
        this.f = tvDateTime;
        this.g = tvTitle;
    }

    public final View i() {
        return (View) this.b;
    }
}
