package bindings;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.teldatix.clockreminder.SwipeButton.SwipeAnimButton;

import databinding.NativeShimmerBinding;
import layouts.AlarmTriggerBinding;

/**
 * The alarm panel binding under the name most files use; its views are those of
 * AlarmTriggerBinding.
 */
public final class AlarmBinding extends AlarmTriggerBinding {

    public AlarmBinding(ConstraintLayout root, LinearLayout adViewContainer, LinearLayout afterSnoozeLayout, TextView alarmName, TextView alarmTitle, ConstraintLayout layoutAlarm, TextView dayOfAlarm, TextView dismissBtn, TextView exitPreview, RelativeLayout layoutAds, NativeShimmerBinding layoutShimmerView, LottieAnimationView lottieAnimationAlarmClock, LottieAnimationView lottieAnimationAlarmSnooze, RelativeLayout rlAnim, TextView snoozeTimeMin, TextView snoozeTimer, SwipeAnimButton swipeBtn, TextView timeOfAlarm) {
        super(root, adViewContainer, afterSnoozeLayout, alarmName, alarmTitle, layoutAlarm, dayOfAlarm, dismissBtn, exitPreview, layoutAds, layoutShimmerView, lottieAnimationAlarmClock, lottieAnimationAlarmSnooze, rlAnim, snoozeTimeMin, snoozeTimer, swipeBtn, timeOfAlarm);
    }
}
