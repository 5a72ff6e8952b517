package layouts;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

import databinding.NativeShimmerBinding;

/**
 * The ad placeholder binding under the name the trigger screen's panels use.
 */
public final class AdPlaceholder extends NativeShimmerBinding {

    private AdPlaceholder(ShimmerFrameLayout root) {
        super(root);
    }

    public static AdPlaceholder bind(View view) {
        return new AdPlaceholder((ShimmerFrameLayout) view);
    }
}
