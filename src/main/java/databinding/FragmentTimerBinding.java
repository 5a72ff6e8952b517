/*
 * Inflates fragment_timer and resolves, once by id, its three preset texts, the timer RecyclerView
 * and the add-timer text. Construction goes only through inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.R;

/**
 * Views of layout fragment_timer (the Timer tab): the three preset timers, the timer list and
 * the add button.
 */
public final class FragmentTimerBinding {
    public final LinearLayout root;
    public final TextView presetOne;
    public final TextView presetTwo;
    public final TextView presetThree;
    public final RecyclerView recyclerView;
    public final TextView addTimer;

    private FragmentTimerBinding(View root) {
        // The top element of fragment_timer must be a LinearLayout, or this cast throws
        // ClassCastException.
        this.root = (LinearLayout) root;
        this.presetOne = root.findViewById(R.id.presetOne);
        this.presetTwo = root.findViewById(R.id.presetTwo);
        this.presetThree = root.findViewById(R.id.presetThree);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.addTimer = root.findViewById(R.id.addTimer);
    }

    public static FragmentTimerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent supplies only layout params. Because attachToRoot is false, the returned tree
        // is not yet in the hierarchy and the caller adds it.
        return new FragmentTimerBinding(inflater.inflate(R.layout.fragment_timer, parent, false));
    }
}
