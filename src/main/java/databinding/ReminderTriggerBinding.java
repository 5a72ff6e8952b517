/*
 * Holds the reminder panel's views, which are already found, as final fields. The constructor only
 * stores what its caller passes, in parameter order, and looks up nothing itself.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of layout_trigger_reminder, the reminder panel (@id/layout_reminder) of
 * activity_alarm_trigger.
 */
public final class ReminderTriggerBinding {
    public final LinearLayout root;
    public final LinearLayout adViewContainer;
    public final TextView alarmName;
    public final LinearLayout layoutReminder;
    public final TextView dayOfAlarm;
    public final TextView exitPreview;
    public final ImageView iconReminder;
    public final RelativeLayout layoutAds;
    /**
     * The placeholder is held as its own binding, so its ShimmerFrameLayout is reached as
     * layoutShimmerView.shimmerLayout.
     */
    public final NativeShimmerBinding layoutShimmerView;
    public final TextView timeOfAlarm;
    public final TextView tvDismiss;

    /**
     * Arguments are matched by position only, and many share a type: five TextView and three
     * LinearLayout. Swapping two of the same type still compiles but wires the wrong view.
     */
    public ReminderTriggerBinding(LinearLayout root, LinearLayout adViewContainer, TextView alarmName, LinearLayout layoutReminder, TextView dayOfAlarm, TextView exitPreview, ImageView iconReminder, RelativeLayout layoutAds, NativeShimmerBinding layoutShimmerView, TextView timeOfAlarm, TextView tvDismiss) {
        this.root = root;
        this.adViewContainer = adViewContainer;
        this.alarmName = alarmName;
        this.layoutReminder = layoutReminder;
        this.dayOfAlarm = dayOfAlarm;
        this.exitPreview = exitPreview;
        this.iconReminder = iconReminder;
        this.layoutAds = layoutAds;
        this.layoutShimmerView = layoutShimmerView;
        this.timeOfAlarm = timeOfAlarm;
        this.tvDismiss = tvDismiss;
    }
}
