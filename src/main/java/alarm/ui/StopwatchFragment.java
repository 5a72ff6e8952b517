package alarm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.teldatix.clockreminder.Activity.TickTimer;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Receiver.DismissNotificationReceiver;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.service.StopwatchNotiService;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.events.MultiReceiver;
import app.timer.LapAdapter;
import databinding.FragmentStopwatchBinding;

/**
 * The Stopwatch tab (page 4 of MainActivity). Like StopwatchNotiService it counts down from
 * 3660099 ms and shows the time elapsed since then; the time left is kept in the preference
 * "runningTime". While the stopwatch-notification setting is on, StopwatchNotiService shows the
 * time with Pause and Lap buttons; those buttons reach this tab through MultiReceiver kind 9.
 */
public class StopwatchFragment extends Fragment {
    /** 0 idle, 1 running, 2 paused; StopwatchNotiService writes it too. */
    public static byte stopwatchState = 0;
    /** Elapsed-realtime at which a running stopwatch reaches its end, for a re-created tab. */
    public static long endRealtime;
    public FragmentStopwatchBinding binding;
    public Context context;
    public ClockDatabase database;
    public TickTimer countDownTimer;
    /**
     * Time left, counting down from 3660099 ms; elapsed time is 3660099 minus this, so the full
     * value reads 00:00.00.
     */
    public long remainingMillis = 3660099L;
    public int lapCount = 1;
    public boolean resetRequested;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so it only reaches a tab that
     * has a view.
     */
    public final MultiReceiver stopwatchReceiver = new MultiReceiver(this, 9);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        database = ClockDatabase.getInstance(context);
        binding = FragmentStopwatchBinding.inflate(inflater, container);
        binding.lapList.setLayoutManager(new LinearLayoutManager(context));
        binding.startButton.setOnClickListener(v -> onStartClick());
        binding.lapButton.setOnClickListener(v -> onLapClick());

        IntentFilter filter = new IntentFilter();
        filter.addAction(getString(R.string.pause));
        filter.addAction(getString(R.string._start));
        filter.addAction(getString(R.string._lap));
        filter.addAction(getString(R.string._reset));
        LocalBroadcastManager.getInstance(context).registerReceiver(stopwatchReceiver, filter);

        long saved = StartApplication.getInstance().getStopwatchRunningTime();
        // A stored 0 counts as nothing stored, so a fresh stopwatch starts from the full 3660099
        // ms.
        remainingMillis = saved != 0 ? saved : 3660099L;
        loadLaps();
        // stopwatchState is static, so a re-created tab picks up a run or a pause begun under an
        // earlier view.
        if (stopwatchState == 1) {
            // The service keeps "runningTime" current while it runs; otherwise the end is known.
            if (!HelperUtil.isMyServiceRunning(context, StopwatchNotiService.class) && endRealtime > 0) {
                // Counts the time that passed while no view existed.
                remainingMillis = endRealtime - SystemClock.elapsedRealtime();
            }
            // false: from here the service is started only when it is not already running.
            startTimer(false);
            setRunningState();
        } else if (stopwatchState == 2) {
            setStoppedState();
        }
        displayTime(remainingMillis);
        return binding.root;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(stopwatchReceiver);
        // Cancelled so no countdown outlives the view; onCreateView starts a new one while the
        // state is still 1.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    /** Shows the time elapsed, MM:SS.hh, for the time left millis. */
    public void displayTime(long millis) {
        remainingMillis = millis;
        // Example: 3600099 ms left is 60000 ms elapsed, 6000 hundredths, shown as "01:00.00".
        // Minutes do not wrap into hours, so 0 ms left reads "61:00.09".
        long hundredths = (3660099L - millis) / 10;
        binding.stopwatchTime.setText(String.format(Locale.US, "%02d:%02d.%02d",
                hundredths / 6000, hundredths / 100 % 60, hundredths % 100));
    }

    private void onStartClick() {
        if (stopwatchState == 1) {
            pauseTimer();
            setStoppedState();
            if (HelperUtil.isMyServiceRunning(context, StopwatchNotiService.class)) {
                // The service pauses through DismissNotificationReceiver and then stops.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("update_notification")
                        .putExtra("stop_stopwatch", true)
                        .putExtra("millis", remainingMillis)
                        .putExtra("lap_count", lapCount));
            }
        } else {
            startTimer(true);
            setRunningState();
        }
    }

    /**
     * The second button is Lap while running and Reset while paused, and it only shows a hint when
     * idle; setRunningState, setStoppedState and reset set its label to match.
     */
    private void onLapClick() {
        if (stopwatchState == 1) {
            addLap();
        } else if (stopwatchState == 2) {
            reset();
        } else {
            HelperUtil.toast(context, getString(R.string.start_stopwatch_for_laps));
        }
    }

    /**
     * Stores a lap: its split from the newest lap ("+MM:SS.hh") and the total time ("MM:SS.hh").
     */
    public void addLap() {
        // Elapsed time in hundredths, the unit both lap strings use.
        long total = (3660099L - remainingMillis) / 10;
        List<HashMap<String, String>> laps = database.getAllLaps();
        long previous = 0;
        if (laps.size() > 0) {
            // The lap at index 0 is taken as the newest. Its "MM:SS.hh" becomes hundredths, e.g.
            // "01:02.03" gives 6000 + 200 + 3 = 6203. With no laps, the split equals the total.
            String[] parts = laps.get(0).get("lapTime").split("[:.]");
            previous = Long.parseLong(parts[0]) * 6000 + Long.parseLong(parts[1]) * 100 + Long.parseLong(parts[2]);
        }
        long split = total - previous;
        database.insertLap(lapCount,
                String.format(Locale.US, "+%02d:%02d.%02d", split / 6000, split / 100 % 60, split % 100),
                String.format(Locale.US, "%02d:%02d.%02d", total / 6000, total / 100 % 60, total % 100));
        // Reloading also moves lapCount to the next lap's number before it is sent to the service.
        loadLaps();
        if (HelperUtil.isMyServiceRunning(context, StopwatchNotiService.class)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("update_notification")
                    .putExtra("millis", remainingMillis)
                    .putExtra("lap_count", lapCount));
        }
    }

    public void pauseTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The time left is saved so a re-created tab or a later start resumes from it rather than
        // from the full value.
        stopwatchState = 2;
        StartApplication.getInstance().setStopwatchRunningTime(remainingMillis);
    }

    public void setStoppedState() {
        binding.startButton.setText(R.string._resume);
        binding.lapButton.setText(R.string._reset);
        binding.root.setKeepScreenOn(false);
    }

    /**
     * Runs the stopwatch on from the time left. fromUser is a tap on this tab; then, and whenever
     * the service is not running, the notification service is started while its setting is on.
     */
    public void startTimer(boolean fromUser) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        stopwatchState = 1;
        // Recorded so a tab re-created while running can work out the time left without the
        // service.
        endRealtime = SystemClock.elapsedRealtime() + remainingMillis;
        countDownTimer = new TickTimer(this, remainingMillis, 10L, 2);
        countDownTimer.start();
        if (StartApplication.getInstance().getShowStopwatchNotification()
                && (fromUser || !HelperUtil.isMyServiceRunning(context, StopwatchNotiService.class))) {
            // The service counts on from millis + 500, so it is handed the time left less that.
            Intent intent = new Intent(context, StopwatchNotiService.class)
                    .putExtra("millis", remainingMillis - 500)
                    .putExtra("lap_count", lapCount);
            // A failed service start is only logged; the stopwatch in this tab keeps running
            // without the notification.
            try {
                ContextCompat.startForegroundService(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setRunningState() {
        binding.startButton.setText(R.string.pause);
        binding.lapButton.setText(R.string._lap);
        binding.root.setKeepScreenOn(StartApplication.getInstance().keepStopwatchScreenOn());
    }

    @SuppressWarnings("unchecked")
    public void loadLaps() {
        List<HashMap<String, String>> laps = database.getAllLaps();
        // lapCount is the number the next lap will get: 3 stored laps make it 4.
        lapCount = laps.size() + 1;
        binding.lapList.setAdapter(new LapAdapter(laps));
    }

    /**
     * Back to zero with no laps. A reset from this tab goes through DismissNotificationReceiver
     * while the notification setting is on (it posts "Stopped" and calls back here with
     * resetRequested set); one from the receiver only updates the tab.
     */
    public void reset() {
        if (!resetRequested && StartApplication.getInstance().getShowStopwatchNotification()) {
            context.sendBroadcast(new Intent(context, DismissNotificationReceiver.class).setAction(getString(R.string._reset)));
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A reset called back from the receiver leaves the saved time and LAPS_TABLE untouched
        // here.
        if (!resetRequested) {
            StartApplication.getInstance().setStopwatchRunningTime(3660099L);
            database.database.delete("LAPS_TABLE", null, null);
        }
        if (HelperUtil.isMyServiceRunning(context, StopwatchNotiService.class)) {
            // Sent synchronously so the service handles the reset before it is stopped on the next
            // line.
            LocalBroadcastManager.getInstance(context).sendBroadcastSync(new Intent("reset_stopwatch"));
            context.stopService(new Intent(context, StopwatchNotiService.class));
        }
        // Cleared so the next reset from this tab goes through the receiver again.
        resetRequested = false;
        stopwatchState = 0;
        displayTime(3660099L);
        loadLaps();
        binding.startButton.setText(R.string._start);
        binding.lapButton.setText(R.string._lap);
        binding.root.setKeepScreenOn(false);
    }
}
