/*
 * Stores the views of the bedtime and wake-up alarm panel exactly as passed to its constructor. It
 * does no lookups and has no root field, so the panel's top view is held only among the named
 * layouts.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of layout_trigger_bedtime, the bedtime and wake-up panel (@id/layout_bedtime) of
 * activity_alarm_trigger.
 */
public final class BedtimeTriggerBinding {
    public final LinearLayout adViewContainer;
    public final LottieAnimationView animBedtime;
    public final LottieAnimationView animSun;
    public final ImageView btnDismiss;
    public final ConstraintLayout clBedtime;
    public final ConstraintLayout layoutBedtime;
    /**
     * Typed LottieAnimationView despite its cl prefix, so the caller must pass an animation view,
     * not a ConstraintLayout.
     */
    public final LottieAnimationView clWakeupTime;
    public final TextView dayOfAlarm;
    /**
     * The ad placeholder here is a NativeShimmerBinding, unlike the TriggerSoundShimmerBinding
     * used by the bedtime and settings screens.
     */
    public final NativeShimmerBinding layoutShimmerView;
    public final RelativeLayout rlBedtime;
    /**
     * space, space2 and space3 are typed only as View.
     */
    public final View space;
    public final View space2;
    public final View space3;
    public final TextView timeOfAlarm;
    public final TextView tvBedtimeName;
    public final TextView tvBedtimeTitle;
    public final TextView tvSnooze;

    /**
     * Parameters match field declaration order, which is not alphabetical: layoutBedtime sits
     * between clBedtime and clWakeupTime. Many neighbours share a type, so a swap compiles
     * silently.
     */
    public BedtimeTriggerBinding(LinearLayout adViewContainer, LottieAnimationView animBedtime, LottieAnimationView animSun, ImageView btnDismiss, ConstraintLayout clBedtime, ConstraintLayout layoutBedtime, LottieAnimationView clWakeupTime, TextView dayOfAlarm, NativeShimmerBinding layoutShimmerView, RelativeLayout rlBedtime, View space, View space2, View space3, TextView timeOfAlarm, TextView tvBedtimeName, TextView tvBedtimeTitle, TextView tvSnooze) {
        this.adViewContainer = adViewContainer;
        this.animBedtime = animBedtime;
        this.animSun = animSun;
        this.btnDismiss = btnDismiss;
        this.clBedtime = clBedtime;
        this.layoutBedtime = layoutBedtime;
        this.clWakeupTime = clWakeupTime;
        this.dayOfAlarm = dayOfAlarm;
        this.layoutShimmerView = layoutShimmerView;
        this.rlBedtime = rlBedtime;
        this.space = space;
        this.space2 = space2;
        this.space3 = space3;
        this.timeOfAlarm = timeOfAlarm;
        this.tvBedtimeName = tvBedtimeName;
        this.tvBedtimeTitle = tvBedtimeTitle;
        this.tvSnooze = tvSnooze;
    }
}
