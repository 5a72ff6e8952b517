/*
 * Inflates activity_general_settings and looks up, once by id, its eleven on/off switches, the
 * silent-after row with its value text, the caller-settings entry, and the banner slot with its
 * shimmer placeholder. Creation goes only through inflate. Unlike the reminder screens, each
 * banner part has a single field here, and both banner fields read ids whose names differ from the
 * field names.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import com.teldatix.clockreminder.databinding.TriggerSoundShimmerBinding;

import com.teldatix.clockreminder.R;

/**
 * Views of activity_general_settings.
 */
public final class ActivityGeneralSettingsBinding {
    public final View root;
    public final SwitchCompat swLockScreen;
    public final SwitchCompat sw24Hour;
    public final SwitchCompat swTimerScreenOn;
    public final SwitchCompat swStopwatchScreenOn;
    public final SwitchCompat swVolumeKey;
    public final SwitchCompat swFlip;
    public final SwitchCompat swSpeaker;
    public final SwitchCompat swNextAlarm;
    public final SwitchCompat swUpcomingAlarm;
    public final SwitchCompat swTimerNotification;
    public final SwitchCompat swStopwatchNotification;
    /**
     * The row is typed only as View; the current setting is shown through tvSilentAfter, a
     * separate lookup.
     */
    public final View llSilentAfter;
    public final TextView tvSilentAfter;
    /**
     * Typed as View, so listeners attach directly but setting text needs a cast.
     */
    public final View tvCallerSetting;
    public final LinearLayout bannerContainer;
    public final TriggerSoundShimmerBinding bannerShimmer;

    private ActivityGeneralSettingsBinding(View root) {
        this.root = root;
        swLockScreen = root.findViewById(R.id.swLockScreen);
        sw24Hour = root.findViewById(R.id.sw24Hour);
        swTimerScreenOn = root.findViewById(R.id.swTimerScreenOn);
        swStopwatchScreenOn = root.findViewById(R.id.swStopwatchScreenOn);
        swVolumeKey = root.findViewById(R.id.swVolumeKey);
        swFlip = root.findViewById(R.id.swFlip);
        swSpeaker = root.findViewById(R.id.swSpeaker);
        swNextAlarm = root.findViewById(R.id.swNextAlarm);
        swUpcomingAlarm = root.findViewById(R.id.swUpcomingAlarm);
        swTimerNotification = root.findViewById(R.id.swTimerNotification);
        swStopwatchNotification = root.findViewById(R.id.swStopwatchNotification);
        llSilentAfter = root.findViewById(R.id.llSilentAfter);
        tvSilentAfter = root.findViewById(R.id.tvSilentAfter);
        tvCallerSetting = root.findViewById(R.id.tvCallerSetting);
        // The container comes from id ad_view_container. This binding has no adContainer alias,
        // only bannerContainer.
        bannerContainer = root.findViewById(R.id.ad_view_container);
        // The placeholder id is layoutShimmerView. bind wraps it as a kind 0 binding with that
        // view as both root and shimmerLayout, and a missing id yields a binding with null in
        // both.
        bannerShimmer = TriggerSoundShimmerBinding.bind(root.findViewById(R.id.layoutShimmerView));
    }

    public static ActivityGeneralSettingsBinding inflate(LayoutInflater inflater) {
        // Inflated detached, with no parent.
        return new ActivityGeneralSettingsBinding(inflater.inflate(R.layout.activity_general_settings, null, false));
    }
}
