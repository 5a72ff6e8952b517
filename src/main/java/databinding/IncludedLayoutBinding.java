package databinding;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Binding of included_layout, the "ad loading" panel shown in an ad slot while its ad loads.
 */
public final class IncludedLayoutBinding {
    public final RelativeLayout container;

    private IncludedLayoutBinding(RelativeLayout container) {
        this.container = container;
    }

    /**
     * view must be the RelativeLayout root of the include itself, or the cast throws
     * ClassCastException.
     */
    public static IncludedLayoutBinding bind(View view) {
        return new IncludedLayoutBinding((RelativeLayout) view);
    }
}
