/*
 * Holds the alarm panel's views as final fields, set once from eighteen constructor arguments in
 * parameter order. Nothing is looked up here, so whoever builds it must have found each view
 * already.
 */
package layouts;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.teldatix.clockreminder.SwipeButton.SwipeAnimButton;

import databinding.NativeShimmerBinding;

/**
 * Views of layout_trigger_alarm, the alarm panel (@id/layout_alarm) of activity_alarm_trigger.
 */
public final class AlarmTriggerBinding {
    /**
     * root and layoutAlarm are separate fields of the same type; which view each holds is decided
     * by the caller.
     */
    public final ConstraintLayout root;
    public final LinearLayout adViewContainer;
    public final LinearLayout afterSnoozeLayout;
    public final TextView alarmName;
    public final TextView alarmTitle;
    public final ConstraintLayout layoutAlarm;
    public final TextView dayOfAlarm;
    public final TextView dismissBtn;
    public final TextView exitPreview;
    public final RelativeLayout layoutAds;
    /**
     * The placeholder comes as its own binding, and its view is layoutShimmerView.shimmerLayout.
     */
    public final NativeShimmerBinding layoutShimmerView;
    public final LottieAnimationView lottieAnimationAlarmClock;
    public final LottieAnimationView lottieAnimationAlarmSnooze;
    public final RelativeLayout rlAnim;
    public final TextView snoozeTimeMin;
    public final TextView snoozeTimer;
    public final SwipeAnimButton swipeBtn;
    public final TextView timeOfAlarm;

    /**
     * Eight of the eighteen parameters are TextView, so a swapped pair still compiles. Adding a
     * view needs a field, a parameter and an assignment, and every caller must pass it in the new
     * position.
     */
    public AlarmTriggerBinding(ConstraintLayout root, LinearLayout adViewContainer, LinearLayout afterSnoozeLayout, TextView alarmName, TextView alarmTitle, ConstraintLayout layoutAlarm, TextView dayOfAlarm, TextView dismissBtn, TextView exitPreview, RelativeLayout layoutAds, NativeShimmerBinding layoutShimmerView, LottieAnimationView lottieAnimationAlarmClock, LottieAnimationView lottieAnimationAlarmSnooze, RelativeLayout rlAnim, TextView snoozeTimeMin, TextView snoozeTimer, SwipeAnimButton swipeBtn, TextView timeOfAlarm) {
        this.root = root;
        this.adViewContainer = adViewContainer;
        this.afterSnoozeLayout = afterSnoozeLayout;
        this.alarmName = alarmName;
        this.alarmTitle = alarmTitle;
        this.layoutAlarm = layoutAlarm;
        this.dayOfAlarm = dayOfAlarm;
        this.dismissBtn = dismissBtn;
        this.exitPreview = exitPreview;
        this.layoutAds = layoutAds;
        this.layoutShimmerView = layoutShimmerView;
        this.lottieAnimationAlarmClock = lottieAnimationAlarmClock;
        this.lottieAnimationAlarmSnooze = lottieAnimationAlarmSnooze;
        this.rlAnim = rlAnim;
        this.snoozeTimeMin = snoozeTimeMin;
        this.snoozeTimer = snoozeTimer;
        this.swipeBtn = swipeBtn;
        this.timeOfAlarm = timeOfAlarm;
    }
}
