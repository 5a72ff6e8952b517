/*
 * Looks up the nine child views of a timer picker once, by id, under a root that is already
 * inflated. Callers then read the fields instead of searching the tree again.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldatix.clockreminder.R;

/**
 * Views of layout timer_view, the hours, minutes and seconds picker of the add-timer screen: the
 * three values and an up and a down arrow for each.
 */
public final class TimerViewBinding {
    public final LinearLayout root;
    public final TextView tvHours;
    public final TextView tvMinutes;
    public final TextView tvSeconds;
    public final ImageView hoursUp;
    public final ImageView hoursDown;
    public final ImageView minutesUp;
    public final ImageView minutesDown;
    public final ImageView secondsUp;
    public final ImageView secondsDown;

    /**
     * The root must be a LinearLayout, or the cast throws ClassCastException. An id missing under
     * root leaves its field null rather than failing here.
     */
    private TimerViewBinding(View root) {
        this.root = (LinearLayout) root;
        this.tvHours = root.findViewById(R.id.tvHours);
        this.tvMinutes = root.findViewById(R.id.tvMinutes);
        this.tvSeconds = root.findViewById(R.id.tvSeconds);
        this.hoursUp = root.findViewById(R.id.hoursUp);
        this.hoursDown = root.findViewById(R.id.hoursDown);
        this.minutesUp = root.findViewById(R.id.minutesUp);
        this.minutesDown = root.findViewById(R.id.minutesDown);
        this.secondsUp = root.findViewById(R.id.secondsUp);
        this.secondsDown = root.findViewById(R.id.secondsDown);
    }

    /**
     * Takes a view that already sits in a layout, such as the timerView include that
     * ActivityTimerAddBinding passes in. Nothing is inflated.
     */
    public static TimerViewBinding bind(View root) {
        return new TimerViewBinding(root);
    }
}
