/*
 * Plain holder of the bedtime screen's views. The caller finds every view and passes it to the
 * public constructor, which stores each one in a final field without any lookup or null check. The
 * fields cover the header include, the time row and reminder time, seven weekday rows (each a
 * container and its label), the on/off and vibration images, the sound name, the
 * reminder-notification row, and the ad slot with its placeholder.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldatix.clockreminder.databinding.RowHeaderShimmerBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.teldatix.clockreminder.databinding.TriggerSoundShimmerBinding;

/**
 * Views of layout activity_bedtime, looked up by BedtimeActivity.onCreate. The banner listeners
 * read the ad container and its shimmer placeholder under second names, as in the other screens'
 * bindings. Day taps restyle the day labels (monTV to sunTV), the views onCreate draws through
 * getDayViews.
 */
public final class ActivityBedtimeBinding {
    public final ConstraintLayout root;
    /**
     * adViewContainer, adContainer and bannerContainer are three fields set from the single
     * adViewContainer argument, so they can never differ.
     */
    public final LinearLayout adViewContainer;
    public final LinearLayout adContainer;
    public final LinearLayout bannerContainer;
    public final TextView alarmSoundName;
    public final TextView amPM;
    public final ImageView bedTimeOnOffSwitch;
    public final TextView friTV;
    public final LinearLayout friday;
    public final ImageView icon;
    /**
     * layoutShimmerView, shimmerInclude and bannerShimmer likewise all hold the one
     * TriggerSoundShimmerBinding passed in.
     */
    public final TriggerSoundShimmerBinding layoutShimmerView;
    public final TriggerSoundShimmerBinding shimmerInclude;
    public final TriggerSoundShimmerBinding bannerShimmer;
    /**
     * The header include is bound as RowHeaderShimmerBinding, so its title and back button are
     * reached through that binding's untyped title and button fields.
     */
    public final RowHeaderShimmerBinding llHeader;
    public final LinearLayout llTime;
    public final TextView mTvReminderTime;
    public final TextView mTvTime;
    public final TextView monTV;
    public final LinearLayout monday;
    public final RelativeLayout remNotificationLayout;
    public final TextView satTV;
    public final LinearLayout saturday;
    public final TextView sunTV;
    public final LinearLayout sunday;
    public final TextView thuTV;
    public final LinearLayout thursday;
    public final TextView tueTV;
    public final LinearLayout tuesday;
    public final ImageView vibrationSwitch;
    public final TextView wedTV;
    public final LinearLayout wednesday;

    /**
     * Parameters follow alphabetical field order, not screen or week order, and each day's label
     * comes before its container (friTV, friday). Many neighbours share a type, so two swapped
     * arguments still compile and go wrong only at run time.
     */
    public ActivityBedtimeBinding(ConstraintLayout root, LinearLayout adViewContainer, TextView alarmSoundName,
            TextView amPM, ImageView bedTimeOnOffSwitch, TextView friTV, LinearLayout friday, ImageView icon,
            TriggerSoundShimmerBinding layoutShimmerView, RowHeaderShimmerBinding llHeader, LinearLayout llTime, TextView mTvReminderTime, TextView mTvTime,
            TextView monTV, LinearLayout monday, RelativeLayout remNotificationLayout, TextView satTV,
            LinearLayout saturday, TextView sunTV, LinearLayout sunday, TextView thuTV, LinearLayout thursday,
            TextView tueTV, LinearLayout tuesday, ImageView vibrationSwitch, TextView wedTV, LinearLayout wednesday) {
        this.root = root;
        this.adViewContainer = adViewContainer;
        this.adContainer = adViewContainer;
        this.bannerContainer = adViewContainer;
        this.alarmSoundName = alarmSoundName;
        this.amPM = amPM;
        this.bedTimeOnOffSwitch = bedTimeOnOffSwitch;
        this.friTV = friTV;
        this.friday = friday;
        this.icon = icon;
        this.layoutShimmerView = layoutShimmerView;
        this.shimmerInclude = layoutShimmerView;
        this.bannerShimmer = layoutShimmerView;
        this.llHeader = llHeader;
        this.llTime = llTime;
        this.mTvReminderTime = mTvReminderTime;
        this.mTvTime = mTvTime;
        this.monTV = monTV;
        this.monday = monday;
        this.remNotificationLayout = remNotificationLayout;
        this.satTV = satTV;
        this.saturday = saturday;
        this.sunTV = sunTV;
        this.sunday = sunday;
        this.thuTV = thuTV;
        this.thursday = thursday;
        this.tueTV = tueTV;
        this.tuesday = tuesday;
        this.vibrationSwitch = vibrationSwitch;
        this.wedTV = wedTV;
        this.wednesday = wednesday;
    }
}
