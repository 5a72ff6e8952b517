package layouts;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import databinding.NativeShimmerBinding;
import databinding.ReminderTriggerBinding;

/**
 * The reminder panel binding under the name the alarm screen uses; its views are those of
 * ReminderTriggerBinding.
 */
public final class ReminderBinding extends ReminderTriggerBinding {

    public ReminderBinding(LinearLayout root, LinearLayout adViewContainer, TextView alarmName, LinearLayout layoutReminder, TextView dayOfAlarm, TextView exitPreview, ImageView iconReminder, RelativeLayout layoutAds, NativeShimmerBinding layoutShimmerView, TextView timeOfAlarm, TextView tvDismiss) {
        super(root, adViewContainer, alarmName, layoutReminder, dayOfAlarm, exitPreview, iconReminder, layoutAds, layoutShimmerView, timeOfAlarm, tvDismiss);
    }
}
