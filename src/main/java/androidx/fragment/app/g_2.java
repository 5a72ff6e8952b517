package androidx.fragment.app;

import android.view.View;

/**
 * View binding shared by layouts of the same shape; a is the kind, b the root, c to f the bound
 * views in layout order. Kind 2 is the alarm screen (c alarm panel, d bedtime panel, e reminder
 * panel, f the root again), kind 6 a row of the sound list (c the row, d play animation, e radio
 * button, f title), and kind 0 an included shimmer placeholder (f the shimmer layout, its root).
 */
public final class g_2 {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    // kind 2: the alarm screen's panels (c, d, e) under the names its listeners read
    public final Object alarmLayout;
    public final Object bedtimeLayout;
    public final Object reminderLayout;

    public g_2(Object root, Object c, Object d, Object e, Object f, int kind) {
        this.a = kind;
        this.b = root;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.alarmLayout = c;
        this.bedtimeLayout = d;
        this.reminderLayout = e;
    }

    /** Binds an included shimmer placeholder, whose root is the shimmer layout itself. */
    public static g_2 b(View rootView) {
        return new g_2(rootView, null, null, null, rootView, 0);
    }

    public final View f() {
        return (View) this.b;
    }
}
