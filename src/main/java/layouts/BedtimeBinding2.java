package layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import databinding.BedtimeTriggerBinding;
import databinding.NativeShimmerBinding;

/**
 * The bedtime panel binding under the name the alarm screen uses; its views are those of
 * BedtimeTriggerBinding.
 */
public final class BedtimeBinding2 extends BedtimeTriggerBinding {

    public BedtimeBinding2(LinearLayout adViewContainer, LottieAnimationView animBedtime, LottieAnimationView animSun, ImageView btnDismiss, ConstraintLayout clBedtime, ConstraintLayout layoutBedtime, LottieAnimationView clWakeupTime, TextView dayOfAlarm, NativeShimmerBinding layoutShimmerView, RelativeLayout rlBedtime, View space, View space2, View space3, TextView timeOfAlarm, TextView tvBedtimeName, TextView tvBedtimeTitle, TextView tvSnooze) {
        super(adViewContainer, animBedtime, animSun, btnDismiss, clBedtime, layoutBedtime, clWakeupTime, dayOfAlarm, layoutShimmerView, rlBedtime, space, space2, space3, timeOfAlarm, tvBedtimeName, tvBedtimeTitle, tvSnooze);
    }
}
