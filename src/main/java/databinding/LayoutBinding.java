package databinding;

import android.view.View;

/**
 * Views of reminder_fragment: the category grid, the upcoming-reminder list and the list title.
 * type tells which layout the binding holds (7 is reminder_fragment).
 */
public final class LayoutBinding {
    public final View root;
    public final View firstChild;
    public final View secondChild;
    public final View thirdChild;
    public final int type;

    public LayoutBinding(View root, View firstChild, View secondChild, View thirdChild, int type) {
        this.root = root;
        this.firstChild = firstChild;
        this.secondChild = secondChild;
        this.thirdChild = thirdChild;
        this.type = type;
    }
}
