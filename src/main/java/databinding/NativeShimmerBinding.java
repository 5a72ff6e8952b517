package databinding;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding of an ad placeholder: the shimmer shown in an ad slot while its ad loads. Its root is
 * the ShimmerFrameLayout itself, read as root, shimmerLayout or f (one view, three names).
 */
public class NativeShimmerBinding {
    public final ShimmerFrameLayout root;
    public final ShimmerFrameLayout shimmerLayout;
    public final ShimmerFrameLayout f;

    protected NativeShimmerBinding(ShimmerFrameLayout root) {
        this.root = root;
        this.shimmerLayout = root;
        this.f = root;
    }

    public static NativeShimmerBinding bind(View view) {
        return new NativeShimmerBinding((ShimmerFrameLayout) view);
    }
}
