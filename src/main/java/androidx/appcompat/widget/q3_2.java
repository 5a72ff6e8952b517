package androidx.appcompat.widget;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.teldatix.clockreminder.R;

/**
 * View binding shared by small layouts of the same shape: a row of the alarm list (d the
 * three-dots button, e the AM/PM text), the screen header include (b the title, d the back
 * button) and included placeholders whose root is a shimmer layout (g and h).
 */
public final class q3_2 {
    public final View a;
    public final Object b;
    public final Object d;
    public final Object e;
    public final ShimmerFrameLayout g;
    public final ShimmerFrameLayout h;

    public q3_2(View root, Object b, Object d, Object e, ShimmerFrameLayout shimmer) {
        this.a = root;
        this.b = b;
        this.d = d;
        this.e = e;
        this.g = shimmer;
        this.h = shimmer;
    }

    public static q3_2 g(View rootView) {
        View button = rootView.findViewById(R.id.threeDots);
        if (button == null) {
            button = rootView.findViewById(R.id.imgBack);
        }
        ShimmerFrameLayout shimmer = rootView instanceof ShimmerFrameLayout ? (ShimmerFrameLayout) rootView : null;
        return new q3_2(rootView, rootView.findViewById(R.id.tvTitle), button, rootView.findViewById(R.id.amPM), shimmer);
    }

    public final View j() {
        return this.a;
    }
}
