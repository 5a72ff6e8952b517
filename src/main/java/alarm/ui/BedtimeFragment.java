/*
 * Shows the stored bedtime and wake-up alarms on a display-only time-range dial and in paired text
 * labels, and works out which of them fires next. onCreateView resolves every required child view
 * into a BedtimeBinding and throws, naming the missing id, if any is absent. onViewCreated wires
 * the two row clicks and locks the dial. refreshAlarms then reads both alarms from the static
 * MainActivity.database, sets the dial's start and end, formats the labels in 12- or 24-hour style
 * and fills the day and next-alarm text. onResume repeats the refresh after logging a page view,
 * and applyPickerTimes re-applies the cached 24-hour values to the dial.
 */
package alarm.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.CommonHelpers;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import androidx.viewbinding.ViewBindings;

import databinding.BedtimeBinding;

import nl.joery.timerangepicker.TimeRangePicker;

import text.StringUtil;

import nl.joery.timerangepicker.TimeRangePicker.HourFormat;

/**
 * Shows the bedtime (type 0) and wake-up (type 1) alarms on one read-only TimeRangePicker and the
 * matching text fields; tapping either row opens an editor through BedtimeTabClickListener.
 */
public class BedtimeFragment extends Fragment {

    /**
     * Filled in onCreateView; refreshAlarms, updateDurationText and applyPickerTimes dereference
     * its views, so none of them may run before the view exists.
     */
    public BedtimeBinding binding;
    /**
     * Reassigned in onResume as well as onCreateView, so it is set before the page-view event is
     * logged.
     */
    public FirebaseAnalytics analytics;

    /**
     * Cast from the host in onAttach and onCreate; used to open the database and read AM string
     * resources in refreshAlarms.
     */
    public MainActivity activity;

    /**
     * Loaded by refreshAlarms as alarm types 0 and 1; either is null when the database holds no
     * such alarm, which selects the default-time branches.
     */
    public AlarmListModel bedAlarm, wakeAlarm;
    public static final int DEFAULT_FLAG = 0;

    /**
     * Display values: in 12-hour mode refreshAlarms folds hours above 12 down, so 22 becomes 10,
     * while 0 and 12 stay unchanged here.
     */
    public int bedHour, bedMinute, wakeHour, wakeMinute;

    /**
     * The unfolded 24-hour hour and minute given to the dial, kept apart from the display fields
     * so applyPickerTimes can restore the dial exactly.
     */
    public int bedPickerHour, bedPickerMinute, wakePickerHour, wakePickerMinute;

    /**
     * The host must be a MainActivity; any other host makes this cast throw ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) getActivity();

    }

    /**
     * Repeats the host lookup so the field is set even when the fragment is created without a
     * fresh attach callback sequence.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        View root = inflater.inflate(R.layout.bedtime_fragment, container, false);
        // id always names the view being looked up, so when the chain falls through, the exception
        // below reports the first missing view; for example, a layout without llWakeUp fails
        // naming that id.
        int id = R.id.bedTimeDay;
        TextView bedTimeDay = (TextView) ViewBindings.findChildViewById(root, R.id.bedTimeDay);
        if (bedTimeDay != null) {
            id = R.id.llBedTime;
            LinearLayout llBedTime = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llBedTime);
            if (llBedTime != null) {
                id = R.id.llWakeUp;
                LinearLayout llWakeUp = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llWakeUp);
                if (llWakeUp != null) {
                    id = R.id.picker;
                    TimeRangePicker picker = (TimeRangePicker) ViewBindings.findChildViewById(root, R.id.picker);
                    if (picker != null) {
                        id = R.id.tVBedTime;
                        TextView tvBedTime = (TextView) ViewBindings.findChildViewById(root, R.id.tVBedTime);
                        if (tvBedTime != null) {
                            id = R.id.tvBedtimePicker;
                            TextView tvBedtimePicker = (TextView) ViewBindings.findChildViewById(root, R.id.tvBedtimePicker);
                            if (tvBedtimePicker != null) {
                                id = R.id.tvNextAlarmDate;
                                TextView tvNextAlarmDate = (TextView) ViewBindings.findChildViewById(root, R.id.tvNextAlarmDate);
                                if (tvNextAlarmDate != null) {
                                    id = R.id.tvSleepTime;
                                    TextView tvSleepTime = (TextView) ViewBindings.findChildViewById(root, R.id.tvSleepTime);
                                    if (tvSleepTime != null) {
                                        id = R.id.tvWakeUpTime;
                                        TextView tvWakeUpTime = (TextView) ViewBindings.findChildViewById(root, R.id.tvWakeUpTime);
                                        if (tvWakeUpTime != null) {
                                            id = R.id.tvWakeUptimePicker;
                                            TextView tvWakeUptimePicker = (TextView) ViewBindings.findChildViewById(root, R.id.tvWakeUptimePicker);
                                            if (tvWakeUptimePicker != null) {
                                                id = R.id.wakeupTimeDay;
                                                TextView wakeupTimeDay = (TextView) ViewBindings.findChildViewById(root, R.id.wakeupTimeDay);
                                                if (wakeupTimeDay != null) {
                                                    // The layout root must be a ScrollView, since it is
                                                    // cast here and again on return.
                                                    binding = new BedtimeBinding((ScrollView) root, bedTimeDay, llBedTime, llWakeUp, picker,
                                                            tvBedTime, tvBedtimePicker, tvNextAlarmDate, tvSleepTime, tvWakeUpTime,
                                                            tvWakeUptimePicker, wakeupTimeDay);
                                                    analytics = FirebaseAnalytics.getInstance(getActivity());
                                                    return (ScrollView) binding.root;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; the resource name makes the failure
        // message readable.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged at error level on every resume.
        Log.e("888","bedtime on resume");
        analytics = FirebaseAnalytics.getInstance(getActivity());

        // Each resume records a page view tagged Page=Bedtime and then reloads both alarms, so the
        // labels match the database whenever the fragment returns to the foreground.
        Bundle params = CommonHelpers.bundleOf("Page", "Bedtime");
        analytics.logEvent(params, "PageView");

        // On first display this runs a second time after the call in onViewCreated.
        refreshAlarms();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Falls back to the application-held activity when the host lookups left the field null.
        if (activity == null) {
            activity = StartApplication.activity;
        }

        // The database handle is static and shared; it is created lazily here and again in
        // refreshAlarms if still missing.
        if (MainActivity.database == null) {
            MainActivity.database = ClockDatabase.getInstance(activity);
        }

        ((LinearLayout) binding.llBedTime).setOnClickListener(new BedtimeTabClickListener(this, 0));
        ((LinearLayout) binding.llWakeUp).setOnClickListener(new BedtimeTabClickListener(this, 1));

        ((TimeRangePicker) binding.picker).setEnabled(false); //disable clicks on timer

        ((TimeRangePicker) binding.picker).setClickable(false);

        ((TimeRangePicker) binding.picker).setOnTimeChangeListener(new TimeRangePicker.OnTimeChangeListener() {
            // The dial's callbacks do nothing; its values only ever come from refreshAlarms and
            // applyPickerTimes, and it is disabled against touches.
            @Override
            public void onStartTimeChange(TimeRangePicker.Time startTime) {
            }

            @Override
            public void onEndTimeChange(TimeRangePicker.Time endTime) {
            }

            @Override
            public void onDurationChange(TimeRangePicker.TimeDuration duration) {
            }
        });
        // Runs after the listeners are attached so the first render already holds the stored alarm
        // times.
        refreshAlarms();

    }

    /**
     * Fills the bedtime side, then the wake side, each followed by a duration update, then the
     * dial's hour format, then the day and next-alarm labels. binding must be non-null because the
     * dial is set before the binding null checks below.
     */
    public void refreshAlarms() {
        if (MainActivity.database == null)
            MainActivity.database = ClockDatabase.getInstance(activity);

        // Type 0 is the bedtime alarm and type 1 is the wake-up alarm.
        bedAlarm = MainActivity.database.getBedWakeupAlarmByType(0);
        wakeAlarm = MainActivity.database.getBedWakeupAlarmByType(1);

        if(bedAlarm != null) {
            // The helper's "hour:minute" text is split on ':' and both parts are parsed as
            // integers.
            String[] time = HelperUtil.getHrMinFromMillis(bedAlarm.getAlarmTimeInMillis()).split(":");
            bedHour = Integer.parseInt(time[0]);
            bedMinute = Integer.parseInt(time[1]);

            if(bedAlarm.getAlarmAmPM().equals(getString(R.string.am))){
            }
            // Captured before 12-hour folding, so the dial always receives a 24-hour time; 22:30
            // keeps hour 22 here even when the label will read 10:30.
            bedPickerHour = bedHour;
            bedPickerMinute = bedMinute;
            ((TimeRangePicker) binding.picker).setStartTimeMinutes(HelperUtil.convertToMinutes(bedPickerHour, bedPickerMinute));
            if (!StartApplication.startApp.get24HourFormat()) {   // 12 hour format
                // Only hours above 12 are reduced: 22 gives 10, 12 stays 12, and 0 stays 0 for the
                // AM rule below.
                bedHour = (bedHour > 12) ? bedHour - 12 : bedHour;
            }

            // Pads single digits, so hour 7 and minute 5 become "07" and "05".
            String bedHourText = (bedHour < 10) ? "0" + bedHour : String.valueOf(bedHour);
            String bedMinuteText = (bedMinute < 10) ? "0" + bedMinute : String.valueOf(bedMinute);

            // Midnight in 12-hour AM time reads as 12: hour 0 pads to "00" and is replaced, giving
            // "12:15 AM" for 00:15.
            if(!StartApplication.startApp.get24HourFormat() && bedAlarm.getAlarmAmPM().equals(activity.getString(R.string.am))){
                bedHourText = bedHourText.equals("0") || bedHourText.equals("00") ? "12": bedHourText;
            }

            if (binding != null) {
                String timeStamp = String.format(Locale.US, "%s:%s", bedHourText, bedMinuteText);
                // The suffix comes from the alarm's stored AM/PM text, not from the hour value.
                if (!StartApplication.startApp.get24HourFormat()) {
                    ((TextView) binding.tvBedTime).setText(StringUtil.builderOf(timeStamp," ").append(bedAlarm.getAlarmAmPM()).toString());
                    ((TextView) binding.tvBedtimePicker).setText(StringUtil.builderOf(timeStamp," ").append(bedAlarm.getAlarmAmPM()).toString());
                } else {
                    ((TextView) binding.tvBedTime).setText(timeStamp);
                    ((TextView) binding.tvBedtimePicker).setText(timeStamp);
                }
            }
        }
        else {
            // With no bedtime alarm stored, 22:00 is used; the 12-hour label shows "10:00" with
            // the PM string appended.
            bedHour = 22;
            bedMinute = 0;

            bedPickerHour = bedHour;
            bedPickerMinute = bedMinute;
            ((TimeRangePicker) binding.picker).setStartTimeMinutes(HelperUtil.convertToMinutes(bedPickerHour, bedPickerMinute));
            if (!StartApplication.startApp.get24HourFormat()) {   // 12 hour format
                bedHour = (bedHour > 12) ? bedHour - 12 : bedHour;
            }
            String bedHourText = (bedHour < 10) ? "0" + bedHour : String.valueOf(bedHour);
            String bedMinuteText = (bedMinute < 10) ? "0" + bedMinute : String.valueOf(bedMinute);

            // Without an AM test here the midnight rule would also apply, but the default hour
            // folds to 10, so it leaves the text unchanged.
            if(!StartApplication.startApp.get24HourFormat() ){
                bedHourText = bedHourText.equals("0") || bedHourText.equals("00") ? "12": bedHourText;
            }

            if (binding != null) {
                String timeStamp = String.format(Locale.US, "%s:%s", bedHourText, bedMinuteText);
                if (!StartApplication.startApp.get24HourFormat()) {
                    ((TextView) binding.tvBedTime).setText(StringUtil.builderOf(timeStamp," ").append(getString(R.string.pm)).toString());
                    ((TextView) binding.tvBedtimePicker).setText(StringUtil.builderOf(timeStamp," ").append(getString(R.string.pm)).toString());
                } else {
                    ((TextView) binding.tvBedTime).setText(timeStamp);
                    ((TextView) binding.tvBedtimePicker).setText(timeStamp);
                }
            }
        }
        // Recomputes the sleep duration with the new start while the dial's end time is still
        // whatever it held before this refresh.
        updateDurationText();

        // Same steps as the bedtime side, driving the dial's end time instead of its start.
        if(wakeAlarm != null) {
            String[] time = HelperUtil.getHrMinFromMillis(wakeAlarm.getAlarmTimeInMillis()).split(":");
            wakeHour = Integer.parseInt(time[0]);
            wakeMinute = Integer.parseInt(time[1]);

            if(wakeAlarm.getAlarmAmPM().equals(getString(R.string.am))){
            }
            // 24-hour values for the dial, saved before folding; 19:45 keeps 19 here and displays
            // as 07:45 in 12-hour mode.
            wakePickerHour = wakeHour;
            wakePickerMinute = wakeMinute;

            ((TimeRangePicker) binding.picker).setEndTimeMinutes(HelperUtil.convertToMinutes(wakePickerHour, wakePickerMinute));
            if (!StartApplication.startApp.get24HourFormat()) {   // 12 hour format
                wakeHour = (wakeHour > 12) ? wakeHour - 12 : wakeHour;
            }
            String wakeHourText = (wakeHour < 10) ? "0" + wakeHour : String.valueOf(wakeHour);
            String wakeMinuteText = (wakeMinute < 10) ? "0" + wakeMinute : String.valueOf(wakeMinute);

            // A stored 00:xx AM wake time displays as 12:xx AM.
            if(!StartApplication.startApp.get24HourFormat() && wakeAlarm.getAlarmAmPM().equals(activity.getString(R.string.am))){
                wakeHourText = wakeHourText.equals("0") || wakeHourText.equals("00") ? "12": wakeHourText;
            }
            if (binding != null) {

                String timeStamp = String.format(Locale.US, "%s:%s", wakeHourText, wakeMinuteText);

                if (!StartApplication.startApp.get24HourFormat()) {
                    ((TextView) binding.tvWakeUpTime).setText(StringUtil.builderOf(timeStamp," ").append(wakeAlarm.getAlarmAmPM()).toString());
                    ((TextView) binding.tvWakeUptimePicker).setText(StringUtil.builderOf(timeStamp," ").append(wakeAlarm.getAlarmAmPM()).toString());
                } else {
                    ((TextView) binding.tvWakeUpTime).setText(timeStamp);
                    ((TextView) binding.tvWakeUptimePicker).setText(timeStamp);
                }
            }
        }
        else {
            // With no wake alarm stored, 07:00 is used and labelled with the AM string in 12-hour
            // mode.
            wakeHour = 7;
            wakeMinute = 0;
            wakePickerHour = wakeHour;
            wakePickerMinute = wakeMinute;
            ((TimeRangePicker) binding.picker).setEndTimeMinutes(HelperUtil.convertToMinutes(wakePickerHour, wakePickerMinute));
            if (!StartApplication.startApp.get24HourFormat()) {   // 12 hour format
                wakeHour = (wakeHour > 12) ? wakeHour - 12 : wakeHour;
            }
            String wakeHourText = (wakeHour < 10) ? "0" + wakeHour : String.valueOf(wakeHour);
            String wakeMinuteText = (wakeMinute < 10) ? "0" + wakeMinute : String.valueOf(wakeMinute);

            // The default hour 7 pads to "07", so this replacement has no effect on it.
            if(!StartApplication.startApp.get24HourFormat()){
                wakeHourText = wakeHourText.equals("0") || wakeHourText.equals("00") ? "12": wakeHourText;
            }
            if (binding != null) {

                String timeStamp = String.format(Locale.US, "%s:%s", wakeHourText, wakeMinuteText);

                if (!StartApplication.startApp.get24HourFormat()) {
                    ((TextView) binding.tvWakeUpTime).setText(StringUtil.builderOf(timeStamp," ").append(activity.getString(R.string.am)).toString());
                    ((TextView) binding.tvWakeUptimePicker).setText(StringUtil.builderOf(timeStamp," ").append(activity.getString(R.string.am)).toString());

                } else {
                    ((TextView) binding.tvWakeUpTime).setText(timeStamp);
                    ((TextView) binding.tvWakeUptimePicker).setText(timeStamp);

                }
            }
        }
        // Second duration update, now with both start and end taken from this refresh.
        updateDurationText();


        // The dial's hour format follows the app-wide 12/24-hour setting read from
        // StartApplication.
        if (StartApplication.startApp.get24HourFormat()) { // 24 hour format
            ((TimeRangePicker) binding.picker).setHourFormat(HourFormat.FORMAT_24);
        }
        else { // 12 hour format
            ((TimeRangePicker) binding.picker).setHourFormat(HourFormat.FORMAT_12);
        }

        // Day labels start empty and are filled only for alarms whose on/off text is exactly "ON".
        String bedTimeDay = "";
        String wakeTimeDay = "";
        // With both alarms on, the next-alarm text uses the day of whichever time the helper picks
        // as nearest upcoming, and each row shows its own day.
        if(wakeAlarm!=null && wakeAlarm.getAlarmOnOff().equals("ON") &&
                bedAlarm!=null && bedAlarm.getAlarmOnOff().equals("ON")){
            long nextAlarmTime = HelperUtil.getNearestUpcomingTime(bedAlarm.getAlarmTimeInMillis(),
                    wakeAlarm.getAlarmTimeInMillis());
            ((TextView) binding.tvNextAlarmDate).setText(getResources().getString(R.string._next_alarm_on, HelperUtil.getDay(nextAlarmTime)));
            bedTimeDay = HelperUtil.getDay(bedAlarm.getAlarmTimeInMillis());
            ((TextView) binding.bedTimeDay).setText(bedTimeDay);
            wakeTimeDay = HelperUtil.getDay(wakeAlarm.getAlarmTimeInMillis());
            ((TextView) binding.wakeupTimeDay).setText(wakeTimeDay);
        }else if (bedAlarm!=null && bedAlarm.getAlarmOnOff().equals("ON")){
            // Reached when the bedtime alarm is on and the wake alarm is missing or off; the wake
            // row then shows the no-alarm text.
            bedTimeDay = HelperUtil.getDay(bedAlarm.getAlarmTimeInMillis());

            ((TextView) binding.tvNextAlarmDate).setText(getResources().getString(R.string._next_bedtime_on, bedTimeDay));
            ((TextView) binding.bedTimeDay).setText(bedTimeDay);
            ((TextView) binding.wakeupTimeDay).setText(getResources().getString(R.string._no_alarm_set));

            if(wakeAlarm!=null && wakeAlarm.getAlarmOnOff().equals("ON")){
                 wakeTimeDay = HelperUtil.getDay(wakeAlarm.getAlarmTimeInMillis());
                if(bedAlarm.getAlarmTimeInMillis() < wakeAlarm.getAlarmTimeInMillis())
                    ((TextView) binding.tvNextAlarmDate).setText(getResources().getString(R.string._next_bedtime_on, bedTimeDay));
                ((TextView) binding.wakeupTimeDay).setText(wakeTimeDay);
            }

        }
        else if (wakeAlarm!=null && wakeAlarm.getAlarmOnOff().equals("ON")) {
             // Reached when the wake alarm is on and the bedtime alarm is missing or off; the
             // bedtime row shows the no-alarm text.
             wakeTimeDay = HelperUtil.getDay(wakeAlarm.getAlarmTimeInMillis());
            ((TextView) binding.tvNextAlarmDate).setText(getResources().getString(R.string._next_wakeup_on, wakeTimeDay));
            ((TextView) binding.wakeupTimeDay).setText(wakeTimeDay);
            ((TextView) binding.bedTimeDay).setText(getResources().getString(R.string._no_alarm_set));

            if(bedAlarm!=null && bedAlarm.getAlarmOnOff().equals("ON")){
                 bedTimeDay = HelperUtil.getDay(bedAlarm.getAlarmTimeInMillis());
                if(bedAlarm.getAlarmTimeInMillis() < wakeAlarm.getAlarmTimeInMillis())
                    ((TextView) binding.tvNextAlarmDate).setText(getResources().getString(R.string._next_bedtime_on, bedTimeDay));
                else ((TextView) binding.tvNextAlarmDate).setText(getResources().getString(R.string._next_bedtime_on, wakeTimeDay));

                ((TextView) binding.bedTimeDay).setText(bedTimeDay);
            }

        }else {
            ((TextView) binding.tvNextAlarmDate).setText(getResources().getString(R.string._no_alarm_set));
            ((TextView) binding.wakeupTimeDay).setText(getResources().getString(R.string._no_alarm_set));
            ((TextView) binding.bedTimeDay).setText(getResources().getString(R.string._no_alarm_set));
        }

    }

    /**
     * Splits the dial's duration text on ':' into hours and minutes and pads each to two digits,
     * so "8:5" becomes "08hr 05min".
     */
    public void updateDurationText() {
        String durationText = ((TimeRangePicker) binding.picker).getDuration().toString();
        String durationTimeHour[] = durationText.split(":");
        String formattedHours = durationTimeHour[0];
        String formattedMins = durationTimeHour[1];

        if(durationTimeHour[0].length()==1)
             formattedHours = "0"+durationTimeHour[0];
        if(durationTimeHour[1].length()==1)
            formattedMins = "0"+durationTimeHour[1];

        ((TextView) binding.tvSleepTime).setText(formattedHours+"hr "+formattedMins+"min");
    }

    /**
     * Pushes the cached 24-hour picker fields back onto the fragment's dial, end first and then
     * start; it changes neither the labels nor the duration text, and the fragment's binding must
     * already exist.
     */
    public static void applyPickerTimes(BedtimeFragment fragment) {

        ((TimeRangePicker) fragment.binding.picker).setEndTimeMinutes(HelperUtil.convertToMinutes(fragment.wakePickerHour, fragment.wakePickerMinute));
        ((TimeRangePicker) fragment.binding.picker).setStartTimeMinutes(HelperUtil.convertToMinutes(fragment.bedPickerHour, fragment.bedPickerMinute));

    }

}
