/*
 * Holds the bedtime fragment's views, already found by the caller; the constructor only stores
 * them. They cover the time-range picker, the bedtime and wake-up rows with their time texts,
 * picker labels and day texts, the sleep-time text and the next alarm date.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import nl.joery.timerangepicker.TimeRangePicker;

/**
 * Views of layout bedtime_fragment, looked up by BedtimeFragment.onCreateView.
 */
public final class BedtimeBinding {
    public final ScrollView root;
    public final TextView bedTimeDay;
    public final LinearLayout llBedTime;
    public final LinearLayout llWakeUp;
    public final TimeRangePicker picker;
    public final TextView tvBedTime;
    public final TextView tvBedtimePicker;
    public final TextView tvNextAlarmDate;
    public final TextView tvSleepTime;
    public final TextView tvWakeUpTime;
    public final TextView tvWakeUptimePicker;
    public final TextView wakeupTimeDay;

    /**
     * Parameters run in alphabetical field order, and most are TextViews, so swapped arguments
     * still compile. Nothing is checked for null.
     */
    public BedtimeBinding(ScrollView root, TextView bedTimeDay, LinearLayout llBedTime, LinearLayout llWakeUp,
            TimeRangePicker picker, TextView tvBedTime, TextView tvBedtimePicker, TextView tvNextAlarmDate,
            TextView tvSleepTime, TextView tvWakeUpTime, TextView tvWakeUptimePicker, TextView wakeupTimeDay) {
        this.root = root;
        this.bedTimeDay = bedTimeDay;
        this.llBedTime = llBedTime;
        this.llWakeUp = llWakeUp;
        this.picker = picker;
        this.tvBedTime = tvBedTime;
        this.tvBedtimePicker = tvBedtimePicker;
        this.tvNextAlarmDate = tvNextAlarmDate;
        this.tvSleepTime = tvSleepTime;
        this.tvWakeUpTime = tvWakeUpTime;
        this.tvWakeUptimePicker = tvWakeUptimePicker;
        this.wakeupTimeDay = wakeupTimeDay;
    }
}
