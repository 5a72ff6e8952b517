package com.teldatix.clockreminder.databinding;

import android.view.View;

/**
 * View binding shared by layouts of the same shape: a root and four bound views in layout order,
 * with kind naming the layout. Kind 2 is the alarm screen (its alarm, bedtime and reminder panels,
 * then the root again), kind 6 a row of the sound list (the row, play animation, radio button and
 * title), and kind 0 an included shimmer placeholder (the shimmer layout, its root, last). Each
 * kind's views are read under the field names of that kind.
 */
public final class TriggerSoundShimmerBinding {
    public final int kind;
    public final Object root;
    // kind 2: the alarm screen's panels
    public final Object alarmLayout;
    public final Object bedtimeLayout;
    public final Object reminderLayout;
    // kind 6: a row of the sound list
    public final Object soundRow;
    public final Object playAnim;
    public final Object radioBtn;
    public final Object title;
    // kind 0: the shimmer placeholder
    public final Object shimmerLayout;

    /**
     * Each argument lands in two fields, so fields of another kind alias this kind's views. For
     * example, soundRow and alarmLayout both hold first, and title and shimmerLayout both hold
     * fourth.
     */
    public TriggerSoundShimmerBinding(Object root, Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.root = root;
        this.alarmLayout = first;
        this.bedtimeLayout = second;
        this.reminderLayout = third;
        this.soundRow = first;
        this.playAnim = second;
        this.radioBtn = third;
        this.title = fourth;
        this.shimmerLayout = fourth;
    }

    /** Binds an included shimmer placeholder, whose root is the shimmer layout itself. */
    public static TriggerSoundShimmerBinding bind(View rootView) {
        // Kind 0 passes the root as fourth as well, so root, title and shimmerLayout are the same
        // view and the other view fields are null.
        return new TriggerSoundShimmerBinding(rootView, null, null, null, rootView, 0);
    }

    public final View getRoot() {
        return (View) this.root;
    }
}
