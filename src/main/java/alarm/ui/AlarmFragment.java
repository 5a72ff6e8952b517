/*
 * Shows the stored alarms as a sorted RecyclerView list, or an empty view when there are none.
 * Each onResume reads all alarms from the static database on MainActivity, creating it on first
 * use. On the app's first run with no alarms, it inserts two default alarms, both off, and hands
 * the reloaded list to a delayed runnable instead of showing it directly. onCreateView builds the
 * view binding by hand, and every later lifecycle method relies on it. A local broadcast receiver
 * for the "OffOnetimeAlarm" action stays registered while the view exists.
 */
package alarm.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.timer.AlarmAdapter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.CommonHelpers;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.SpacingItemDecoration;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import model.FragmentAlarmBinding;

import app.events.MultiReceiver;
import app.events.SnoozeCountdownUpdater;

public class AlarmFragment extends Fragment {
    public FirebaseAnalytics analytics;
    public static final int DEFAULT_SORT = 0;
    public AlarmAdapter adapter;
    /**
     * Set once in onCreate from the host activity; receiver registration and unregistration are
     * both skipped while it is null.
     */
    public MainActivity activity;
    public FragmentAlarmBinding binding;
    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so the two calls must stay
     * paired.
     */
    public final MultiReceiver alarmReceiver = new MultiReceiver(this, 8);
    
    /**
     * Sorts the given list in place with comparator mode 0, which needs this fragment as its
     * owner. It then swaps the empty view for the list and installs a new adapter over the sorted
     * list on every call.
     */
    public final void showAlarms(ArrayList alarmModels) {
        Collections.sort(alarmModels, new AlarmComparator(this, 0));
        ((RecyclerView) binding.list).setVisibility(View.VISIBLE);
        ((LinearLayout) binding.emptyView).setVisibility(View.GONE);
        adapter = new AlarmAdapter(getActivity(), this, alarmModels);
        ((RecyclerView) binding.list).setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
    }
    
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View root = layoutInflater.inflate(R.layout.alarm_fragment, viewGroup, false);
        // missingId is updated before each lookup, so on failure it holds the ID of the first
        // required view that was not found.
        int missingId = R.id.alarmListRV;
        // If either required view is missing, missingId names the missing ID used in the exception
        // message.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.alarmListRV);
        if (recyclerView != null) {
            missingId = R.id.noAlarmFound;
            LinearLayout emptyView = (LinearLayout) ViewBindings.findChildViewById(root, R.id.noAlarmFound);
            if (emptyView != null) {
                // The root layout is passed twice, as both root and container; onViewCreated
                // attaches its click listener to the container.
                binding = new FragmentAlarmBinding((LinearLayout) root, (LinearLayout) root, recyclerView, emptyView, 5);
                analytics = FirebaseAnalytics.getInstance(getActivity());
                return (LinearLayout) binding.root;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
    
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MainActivity mainActivity = activity;
        if (mainActivity != null) {
            LocalBroadcastManager.getInstance(mainActivity).unregisterReceiver(alarmReceiver);
        }
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        Log.e("888", "alarm on resume");
        analytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle pageView = CommonHelpers.bundleOf("Page", "Home");
        analytics.logEvent(pageView, "PageView");
        try {
            // The database is a static shared with other screens and is created here only if
            // nothing has created it yet.
            if (MainActivity.database == null) {
                MainActivity.database = ClockDatabase.getInstance(activity);
            }
            ArrayList alarmModels = MainActivity.database.getAllAlarms();
            // A non-empty list is shown; an empty list on the first run gets the two default
            // alarms; any other empty case shows the empty view.
            if (alarmModels.size() > 0) {
                showAlarms(alarmModels);
            } else if (StartApplication.getInstance().getFirstRun()) {
                // First run: create the default wake-up and bedtime alarms
                ((RecyclerView) binding.list).setVisibility(View.GONE);
                ((LinearLayout) binding.emptyView).setVisibility(View.GONE);
                String[] names = {getString(R.string._its_morning_buddy), getString(R.string._sleep)};
                // The two defaults are 7:00 and 20:30 in 24-hour time; the labels in amPmLabels must
                // keep the same order.
                int[] hours = {7, 20};
                int[] minutes = {0, 30};
                String[] amPmLabels = {getString(R.string.am), getString(R.string.pm)};
                // The same days array is used to compute each alarm's trigger time and is stored
                // on both alarms.
                int[] days = {1, 1, 1, 1, 1, 0, 0};
                // Each pass sets today's calendar to the chosen hour and minute, with seconds and
                // milliseconds zeroed, and HelperUtil.getAlarmMillis turns that time and the days
                // array into the stored trigger time. Both alarms are saved switched off, with
                // vibration, snooze enabled and the 5-minute snooze constant.
                for (int i = 0; i < 2; i++) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, hours[i]);
                    calendar.set(Calendar.MINUTE, minutes[i]);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    long alarmMillis = HelperUtil.getAlarmMillis(activity, calendar, days);
                    AlarmListModel alarmListModel = new AlarmListModel();
                    alarmListModel.setAlarmOfName(names[i]);
                    alarmListModel.setAlarmTimeInMillis(alarmMillis);
                    alarmListModel.setAlarmAmPM(amPmLabels[i]);
                    alarmListModel.setAlarmDays(days);
                    alarmListModel.setAlarmOnOff("OFF");
                    alarmListModel.setAlarmVibrate(true);
                    alarmListModel.setAlarmRepeatType(2);
                    alarmListModel.setAlarmSnoozeTime(HelperUtil.snooze5Min);
                    alarmListModel.setAlarmSnoozeLimit(0);
                    alarmListModel.setAlarmSnooze(true);
                    if (MainActivity.database == null) {
                        MainActivity.database = ClockDatabase.getInstance(activity);
                    }
                    MainActivity.database.insertAlarm(alarmListModel);
                }
                final ArrayList allAlarms = MainActivity.database.getAllAlarms();
                // Both the list and the empty view stay hidden here. The list is read back from
                // the database after the inserts and passed to a runnable posted on the main
                // thread 500 ms later.
                new Handler(Looper.getMainLooper()).postDelayed(new SnoozeCountdownUpdater(22, this, allAlarms), 500L);
            } else {
                ((RecyclerView) binding.list).setVisibility(View.GONE);
                ((LinearLayout) binding.emptyView).setVisibility(View.VISIBLE);
                // With no alarms stored, the next-alarm notification service is stopped when that
                // setting is on.
                if (StartApplication.getInstance().getShowNextAlarm()) {
                    MainActivity mainActivity = activity;
                    HelperUtil.stopNextAlarmService_Notification(mainActivity);
                }
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from any step above is caught and only its stack trace is
            // printed, so onResume returns normally.
            e.printStackTrace();
        }
    }
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RecyclerView) binding.list).addItemDecoration(new SpacingItemDecoration());
        ((LinearLayout) binding.container).setOnClickListener(new com.teldatix.clockreminder.Utils.DismissOrSelectClickListener(this, 7));
        MainActivity mainActivity = activity;
        if (mainActivity != null) {
            // Paired with the unregister call in onDestroyView; both use the activity stored in
            // onCreate, so neither runs if that activity was null.
            LocalBroadcastManager.getInstance(mainActivity).registerReceiver(alarmReceiver, new IntentFilter("OffOnetimeAlarm"));
        }
    }
}
