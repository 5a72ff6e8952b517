/*
 * Inflates fragment_stopwatch using the fragment's container for layout params, and finds its time
 * text, lap and start buttons and lap list by id once. Only inflate creates it.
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
 * Views of layout fragment_stopwatch (the Stopwatch tab): the time, the lap/reset and
 * start/pause/resume buttons, and the lap list.
 */
public final class FragmentStopwatchBinding {
    public final LinearLayout root;
    public final TextView stopwatchTime;
    public final TextView lapButton;
    public final TextView startButton;
    public final RecyclerView lapList;

    private FragmentStopwatchBinding(View root) {
        // Casting the root means the layout's top element must be a LinearLayout, or construction
        // throws ClassCastException.
        this.root = (LinearLayout) root;
        this.stopwatchTime = root.findViewById(R.id.stopwatchTime);
        this.lapButton = root.findViewById(R.id.lapButton);
        this.startButton = root.findViewById(R.id.startButton);
        this.lapList = root.findViewById(R.id.lapList);
    }

    public static FragmentStopwatchBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With the parent given and attachToRoot false, the root receives layout params suited to
        // that parent but is not added to it. The caller adds it.
        return new FragmentStopwatchBinding(inflater.inflate(R.layout.fragment_stopwatch, parent, false));
    }
}
