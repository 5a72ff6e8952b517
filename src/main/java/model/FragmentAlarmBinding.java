package model;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of layout alarm_fragment, looked up by AlarmFragment.onCreateView. The root is also the
 * clickable container.
 */
public final class FragmentAlarmBinding {
    public final LinearLayout root;
    public final LinearLayout container;
    public final RecyclerView list;
    public final LinearLayout emptyView;
    public final int kind;

    /**
     * Per the class note, root and container are the same LinearLayout. kind is stored unchecked.
     */
    public FragmentAlarmBinding(LinearLayout root, LinearLayout container, RecyclerView list, LinearLayout emptyView, int kind) {
        this.root = root;
        this.container = container;
        this.list = list;
        this.emptyView = emptyView;
        this.kind = kind;
    }
}
