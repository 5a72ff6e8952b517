/*
 * Shows the user's alarms on the after-call screen. onCreateView binds the layout by hand, makes
 * sure the shared static database on MainActivity exists, then picks one of three states: a sorted
 * list when alarms are stored, two seeded alarms on the app's first run, or the empty-state view
 * otherwise. After seeding, this fragment and the freshly read list are passed to a runnable
 * posted with a delay. The three shortcut rows open MainActivity on a tab through
 * TabOpenClickListener, which reads this fragment's context field, so that field must be set
 * before any click.
 */
package app.caller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.CustomRecyclerView;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.SpacingItemDecoration;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.callerInfo.CallerInfoActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import alarm.ui.AlarmComparator;
import app.binding.FragmentAfterCallAlarmBinding;
import app.events.SnoozeCountdownUpdater;
import app.timer.AlarmListAdapter;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class CallerAlarmsFragment extends Fragment {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Set from getContext() in onCreateView; showAlarmList falls back to
     * CallerInfoActivity.instance when it is null, and TabOpenClickListener uses it to start
     * activities.
     */
    public Context context;

    /**
     * Null until onCreateView has found every required view; the other methods here assume it is
     * set.
     */
    public FragmentAfterCallAlarmBinding binding;

    /**
     * Replaced by a new adapter on each showAlarmList call rather than updated in place.
     */
    public AlarmListAdapter adapter;

    /**
     * Sorts the given list in place, so the caller sees the new order too, then switches from the
     * empty-state view to the list and attaches a fresh adapter.
     */
    public final void showAlarmList(ArrayList<AlarmListModel> alarmList) {
        Collections.sort(alarmList, new AlarmComparator(this, 1));
        ((CustomRecyclerView) this.binding.alarmList).setVisibility(View.VISIBLE);
        ((LinearLayout) this.binding.noAlarmFound).setVisibility(View.GONE);
        // A fragment without a context falls back to the static activity instance for building the
        // adapter.
        if (this.context == null) {
            this.context = CallerInfoActivity.instance;
        }
        this.adapter = new AlarmListAdapter(this.context, alarmList);
        ((CustomRecyclerView) this.binding.alarmList).setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching; the returned root is added to viewGroup by the fragment
        // machinery.
        View inflate = layoutInflater.inflate(R.layout.fragment_after_call_alarm, viewGroup, false);
        // missingId always holds the ID of the lookup about to run, so when one returns null the
        // exception at the end names that view; for example a missing layoutBedtime leaves
        // missingId at R.id.layoutBedtime.
        int missingId = R.id.alarmListRV;
        CustomRecyclerView customRecyclerView = (CustomRecyclerView) ViewBindings.findChildViewById(inflate, R.id.alarmListRV);
        if (customRecyclerView != null) {
            missingId = R.id.layoutAlarm;
            LinearLayout alarmLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.layoutAlarm);
            if (alarmLayout != null) {
                missingId = R.id.layoutBedtime;
                LinearLayout bedtimeLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.layoutBedtime);
                if (bedtimeLayout != null) {
                    missingId = R.id.layoutReminder;
                    LinearLayout reminderLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.layoutReminder);
                    if (reminderLayout != null) {
                        missingId = R.id.noAlarmFound;
                        LinearLayout noAlarmLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.noAlarmFound);
                        if (noAlarmLayout != null) {
                            // Only reached when all five lookups succeeded.
                            this.binding = new FragmentAfterCallAlarmBinding((LinearLayout) inflate, customRecyclerView, alarmLayout, bedtimeLayout, reminderLayout, noAlarmLayout, 5);
                            this.context = getContext();
                            this.context.getSharedPreferences("SharedPreference", 0);
                            FirebaseAnalytics.getInstance(this.context);
                            // The database handle is a static on MainActivity shared across
                            // screens, created here only if no other screen has created it yet.
                            if (MainActivity.clockDatabase == null) {
                                MainActivity.clockDatabase = ClockDatabase.getInstance(getContext());
                            }
                            ((CustomRecyclerView) this.binding.alarmList).addItemDecoration(new SpacingItemDecoration());
                            ((CustomRecyclerView) this.binding.alarmList).setNestedScrollingEnabled(false);
                            // An IllegalStateException from any branch below is only printed, so
                            // the shortcut listeners further down are still attached.
                            try {
                                ArrayList<AlarmListModel> allAlarms = MainActivity.clockDatabase.getAllAlarms();
                                // Three outcomes: stored alarms are shown, an empty database on
                                // first run is seeded, and an empty database otherwise shows the
                                // empty-state view.
                                if (allAlarms.size() > 0) {
                                    // Both checks guard showAlarmList; if either fails, neither
                                    // the list nor the empty view is changed from the layout's
                                    // defaults.
                                    if (isAdded()) {
                                        if (this.context != null) {
                                            showAlarmList(allAlarms);
                                        }
                                    }
                                } else if (StartApplication.getInstance().getFirstRun()) {
                                    // First run: seed a morning alarm and a sleep alarm, both off
                                    ((CustomRecyclerView) this.binding.alarmList).setVisibility(View.GONE);
                                    ((LinearLayout) this.binding.noAlarmFound).setVisibility(View.GONE);
                                    // The arrays are read in parallel by index: index 0 gives the
                                    // morning name, 7:00 and the AM label, index 1 gives the sleep
                                    // name, 20:30 and the PM label.
                                    String[] names = new String[2];
                                    names[0] = this.context.getResources().getString(R.string._its_morning_buddy);
                                    names[1] = this.context.getResources().getString(R.string._sleep);
                                    int[] hours = {7, 20};
                                    int[] minutes = {0, 30};
                                    String[] amPm = new String[2];
                                    amPm[0] = this.context.getResources().getString(R.string.am);
                                    amPm[1] = this.context.getResources().getString(R.string.pm);
                                    int[] days = {1, 1, 1, 1, 1, 0, 0};
                                    for (int index = 0; index < 2; index++) {
                                        // Today's date at the chosen hour and minute with seconds
                                        // and milliseconds zeroed, e.g. 20:30:00.000 for index 1,
                                        // which HelperUtil.getAlarmMillis combines with the shared
                                        // day array to get the stored time.
                                        Calendar instance = Calendar.getInstance();
                                        instance.set(Calendar.HOUR_OF_DAY, hours[index]);
                                        instance.set(Calendar.MINUTE, minutes[index]);
                                        instance.set(Calendar.SECOND, 0);
                                        instance.set(Calendar.MILLISECOND, 0);
                                        long alarmMillis = HelperUtil.getAlarmMillis(getContext(), instance, days);
                                        AlarmListModel alarmListModel = new AlarmListModel();
                                        alarmListModel.setAlarmOfName(names[index]);
                                        alarmListModel.setAlarmTimeInMillis(alarmMillis);
                                        alarmListModel.setAlarmAmPM(amPm[index]);
                                        alarmListModel.setAlarmDays(days);
                                        // Seeded alarms are stored switched off, with vibration
                                        // and snooze on and a snooze limit of 0.
                                        alarmListModel.setAlarmOnOff("OFF");
                                        alarmListModel.setAlarmVibrate(true);
                                        alarmListModel.setAlarmRepeatType(3);
                                        alarmListModel.setAlarmSnoozeTime(HelperUtil.snooze5Min);
                                        alarmListModel.setAlarmSnoozeLimit(0);
                                        alarmListModel.setAlarmSnooze(true);
                                        if (MainActivity.clockDatabase == null) {
                                            MainActivity.clockDatabase = ClockDatabase.getInstance(this.context);
                                        }
                                        MainActivity.clockDatabase.insertAlarm(alarmListModel);
                                    }
                                    if (MainActivity.clockDatabase == null) {
                                        MainActivity.clockDatabase = ClockDatabase.getInstance(this.context);
                                    }
                                    // Read back after both inserts so the list holds the seeded
                                    // rows as the database returns them.
                                    ArrayList<AlarmListModel> allAlarms2 = MainActivity.clockDatabase.getAllAlarms();
                                    // Posted on the main looper with a 500 ms delay, passing this
                                    // fragment and the re-read list to SnoozeCountdownUpdater.
                                    new Handler(Looper.getMainLooper()).postDelayed(new SnoozeCountdownUpdater(25, this, allAlarms2), 500);
                                } else {
                                    ((CustomRecyclerView) this.binding.alarmList).setVisibility(View.GONE);
                                    ((LinearLayout) this.binding.noAlarmFound).setVisibility(View.VISIBLE);
                                    // With no alarms stored, the next-alarm notification service
                                    // is stopped only when that setting is on.
                                    if (StartApplication.getInstance().getShowNextAlarm()) {
                                        HelperUtil.stopNextAlarmService_Notification(getContext());
                                    }

                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            ((LinearLayout) this.binding.layoutAlarm).setOnClickListener(new TabOpenClickListener(this, 0));
                            ((LinearLayout) this.binding.layoutReminder).setOnClickListener(new TabOpenClickListener(this, 1));
                            ((LinearLayout) this.binding.layoutBedtime).setOnClickListener(new TabOpenClickListener(this, 2));
                            return (LinearLayout) this.binding.root;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into the
        // view's resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.e("6666", "onDestroy");
    }
}
