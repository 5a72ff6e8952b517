package databinding;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding of an ad placeholder: the shimmer shown in an ad slot while its ad loads. Its root is
 * the ShimmerFrameLayout itself.
 */
public final class NativeShimmerBinding {
    public final ShimmerFrameLayout shimmerLayout;

    private NativeShimmerBinding(ShimmerFrameLayout shimmerLayout) {
        this.shimmerLayout = shimmerLayout;
    }

    /**
     * view must be the ShimmerFrameLayout root itself, not a parent that holds it, or the cast
     * throws ClassCastException.
     */
    public static NativeShimmerBinding bind(View view) {
        return new NativeShimmerBinding((ShimmerFrameLayout) view);
    }
}
