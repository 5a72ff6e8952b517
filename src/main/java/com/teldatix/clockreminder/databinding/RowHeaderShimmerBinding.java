package com.teldatix.clockreminder.databinding;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.teldatix.clockreminder.R;

/**
 * View binding shared by small layouts of the same shape: a row of the alarm list (button the
 * three-dots button, amPm the AM/PM text), the screen header include (title, button the back
 * button) and included placeholders whose root is a shimmer layout (shimmerLayout).
 */
public final class RowHeaderShimmerBinding {
    public final View root;
    public final Object title;
    public final Object button;
    public final Object amPm;
    public final ShimmerFrameLayout shimmerLayout;

    public RowHeaderShimmerBinding(View root, Object title, Object button, Object amPm, ShimmerFrameLayout shimmerLayout) {
        this.root = root;
        this.title = title;
        this.button = button;
        this.amPm = amPm;
        this.shimmerLayout = shimmerLayout;
    }

    public static RowHeaderShimmerBinding bind(View rootView) {
        // threeDots is tried first, for the list row. imgBack is the fallback for the header
        // include. If neither id exists, button is null.
        View button = rootView.findViewById(R.id.threeDots);
        if (button == null) {
            button = rootView.findViewById(R.id.imgBack);
        }
        // Only the root itself is checked. A ShimmerFrameLayout nested deeper is not searched, and
        // tvTitle or amPM may also be null where the layout lacks them.
        ShimmerFrameLayout shimmer = rootView instanceof ShimmerFrameLayout ? (ShimmerFrameLayout) rootView : null;
        return new RowHeaderShimmerBinding(rootView, rootView.findViewById(R.id.tvTitle), button, rootView.findViewById(R.id.amPM), shimmer);
    }

    public final View getRoot() {
        return this.root;
    }
}
