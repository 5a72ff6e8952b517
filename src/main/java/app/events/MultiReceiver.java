/*
 * Routes broadcasts to one of several screens or services. The constructor stores a target object
 * and an integer kind, and onReceive switches on the kind, casts the target to the type that kind
 * expects and calls into it. Kinds 2 to 7 ask an activity to load its ad, and kind 8 reruns an
 * alarm screen's onResume. Kinds 9 to 13 read the intent's action and extras to drive the
 * stopwatch and timer screens, the alarm service's snooze and bedtime scheduling, and the
 * stopwatch and timer notification services. Much of the shared state sits in static fields, such
 * as the adapter's timer arrays and each service's countdown, so one receiver changes values that
 * other objects read.
 */
package app.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import alarm.ui.AlarmFragment;
import alarm.ui.StopwatchFragment;
import alarm.ui.TimerFragment;
import app.timer.TimerAdapter;
import app.timer.TimerViewHolder;

import com.teldatix.clockreminder.Activity.AlarmAddActivity;
import com.teldatix.clockreminder.Activity.BedtimeActivity;
import com.teldatix.clockreminder.Activity.GeneralSettingsActivity;
import com.teldatix.clockreminder.Activity.ReminderActivity;
import com.teldatix.clockreminder.Activity.ReminderEditActivity;
import com.teldatix.clockreminder.Activity.TickTimer;
import com.teldatix.clockreminder.Activity.TimerAddActivity;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Receiver.DismissNotificationReceiver;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.service.AlarmNotiService;
import com.teldatix.clockreminder.service.StopwatchNotiService;
import com.teldatix.clockreminder.service.TimerNotiService;
import com.teldatix.clockreminder.Utils.CommonHelpers;

public final class MultiReceiver extends BroadcastReceiver {
    /**
     * Picks the branch in onReceive. Any value outside 2 to 13 makes onReceive do nothing, since
     * the switch has no default.
     */
    public final int kind;
    /**
     * The object the chosen branch casts and calls. It must be of the type that kind's branch
     * expects, or the cast throws ClassCastException.
     */
    public final Object target;

    /**
     * Both values are final and set only here, so each receiver handles a single kind for its
     * whole life.
     */
    public MultiReceiver(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * Every case ends in a return, so no branch falls through into the next one.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            // Kinds 2 to 7 only log and ask their activity to load an ad. The intent's action and
            // extras are ignored.
            case 2:
                Log.e("0000", "applovin ready broadcast");
                ((AlarmAddActivity) this.target).loadAppLovinNativeAd();
                return;
            case 3:
                Log.e("0000", "applovin ready broadcast");
                ((BedtimeActivity) this.target).loadMaxBanner();
                return;
            case 4:
                Log.e("0000", "applovin ready broadcast");
                ((GeneralSettingsActivity) this.target).loadAd();
                return;
            case 5:
                Log.e("0000", "applovin ready broadcast");
                ((ReminderActivity) this.target).loadAd();
                return;
            case 6:
                Log.e("0000", "applovin ready broadcast");
                ((ReminderEditActivity) this.target).loadAd();
                return;
            case 7:
                Log.e("0000", "applovin ready broadcast");
                ((TimerAddActivity) this.target).loadAd();
                return;
            // Calls the fragment's onResume directly, so the fragment repeats its resume step
            // without a real lifecycle change.
            case 8:
                ((AlarmFragment) this.target).onResume();

                return;
            case 9:
                // Actions are compared against string resources, so the sender must use the same
                // resource strings for pause, start, lap and reset.
                if (intent.getAction() == null) {
                    return;
                }

                // Pause first stops the stopwatch notification service if it is running, then
                // pauses the fragment's timer and shows the stopped state.
                if (intent.getAction().equals(context.getString(R.string.pause))) {
                    if (HelperUtil.isMyServiceRunning(context, StopwatchNotiService.class)) {
                        context.stopService(new Intent(context, StopwatchNotiService.class));
                    }

                    StopwatchFragment fragment =
                            (StopwatchFragment) this.target;
                    fragment.pauseTimer();
                    fragment.setStoppedState();
                } else if (intent.getAction().equals(context.getString(R.string._start))) {
                    // Start resumes the fragment's timer and switches its UI to running. Unlike
                    // pause, it does not touch the notification service.
                    StopwatchFragment fragment =
                            (StopwatchFragment) this.target;
                    fragment.startTimer(false);
                    fragment.setRunningState();
                } else if (intent.getAction().equals(context.getString(R.string._lap))) {
                    // Lap and reset act only while HelperUtil reports the app as running.
                    // Otherwise the broadcast is dropped.
                    if (HelperUtil.isAppRunning(context)) {
                        ((StopwatchFragment) this.target).loadLaps();
                    }
                } else if (intent.getAction().equals(context.getString(R.string._reset))) {
                    if (HelperUtil.isAppRunning(context)) {
                        StopwatchFragment fragment = (StopwatchFragment) this.target;
                        // Sets resetRequested before calling reset, so the flag is already in
                        // place during the reset call.
                        fragment.resetRequested = true;
                        fragment.reset();
                    }
                }
                return;
            case 10:
                if (intent.getAction() == null) {
                    return;
                }
                if (intent.getAction().equals(HelperUtil.START_TIMER_IN_ADAPTER)) {
                    // The row index defaults to RecyclerView.NO_POSITION, which is -1, when the
                    // extra is missing.
                    int position = intent.getIntExtra("position", RecyclerView.NO_POSITION);
                    CommonHelpers.logWithNumber("updatePlayPause: update called... = play , pos = ", position, "TAG");
                    // A row that is not laid out (scrolled off screen) has no holder to start.
                    TimerViewHolder holder = (TimerViewHolder) ((RecyclerView) ((TimerFragment) this.target).binding.recyclerView).findViewHolderForAdapterPosition(position);
                    if (holder != null) holder.onPlayClick();
                } else if (intent.getAction().equals(HelperUtil.STOP_TIMER_IN_ADAPTER)) {
                    int position = intent.getIntExtra("position", RecyclerView.NO_POSITION);

                    CommonHelpers.logWithNumber("updatePlayPause: update called... = pause , position = ", position, "TAG");
                    // Only indexes below the length of the static timers array whose slot holds a
                    // timer are changed. Others are ignored.
                    if (TimerAdapter.timers.length > position && TimerAdapter.timers[position] != null) {
                        ((TimerFragment) this.target).remainingMillis[position] = intent.getLongExtra("millis", 0);
                        TimerAdapter.remainingMillis[position] = ((TimerFragment) this.target).remainingMillis[position];
                        TimerAdapter.running[position] = false;
                        TimerAdapter.timers[position].cancel();
                        ((TimerFragment) this.target).adapter.notifyDataSetChanged();
                    }
                } else if (intent.getAction().equals(HelperUtil.STOP_HANDLERS)) {
                }
                return;
            case 11:
                if (intent.getAction() == null) {
                    return;
                }
                if (intent.getAction().equals("START_SNOOZE_TIMER")) {
                    AlarmNotiService service = (AlarmNotiService) this.target;
                    // The ring is over until the snooze rings again, as after the notification's Snooze.
                    StartApplication.nIDs.remove((Integer) service.notificationId);
                    // snoozeCount counts the snoozes left. A count of 3 becomes 2 and is saved. A
                    // count of 1 becomes -1, meaning none left, and is saved. A count of 0 or -1
                    // skips both the change and the database write.
                    if (service.snoozeCount > -1 && service.snoozeCount != 0) {
                        if (service.snoozeCount == 1) {
                            service.snoozeCount = -1;
                        } else {
                            service.snoozeCount--;
                        }

                        service.database.updateSnoozeCount(service.notificationId, service.snoozeCount);
                    }
                    String[] days = null;
                    // days is stored as list text. "[1, 3, 5]" loses its brackets to "1, 3, 5",
                    // splits on comma-space into three strings and parses to {1, 3, 5}. Null or
                    // blank text gives an empty array. Integer.parseInt throws on any other
                    // separator or a non-number.
                    if (service.days != null && !service.days.trim().isEmpty()) {
                        days = service.days
                                .replaceAll("[\\[\\]]", "")
                                .split(", ");

                    } else {
                        days = new String[0];
                    }
                    int[] daysInt = new int[days.length];
                    for (int i = 0; i < days.length; i++) {
                        daysInt[i] = Integer.parseInt(days[i]);
                    }
                    AlarmListModel alarmListModel;
                    alarmListModel = new AlarmListModel();
                    alarmListModel.setId(service.notificationId);
                    alarmListModel.setAlarmOfName(service.alarmName);
                    alarmListModel.setAlarmAmPM(service.amPm);
                    // The alarm rings snoozeTimes milliseconds from now. For example, a 300000 ms
                    // snooze set at time T fires at T + 300000.
                    alarmListModel.setAlarmTimeInMillis(System.currentTimeMillis() + service.snoozeTimes);
                    alarmListModel.setAlarmDays(daysInt);
                    alarmListModel.setAlarmVibrate(service.vibrate);
                    alarmListModel.setAlarmSnooze(service.isSnooze);
                    alarmListModel.setAlarmSnoozeTime(service.snoozeTimes);
                    alarmListModel.setAlarmSnoozeLimit(service.snoozeLimit);
                    alarmListModel.setAlarmSnoozeCount(service.snoozeCount);
                    // HelperUtil.setAlarm schedules the rebuilt model under the same id as the
                    // ringing alarm.
                    HelperUtil.setAlarm(service.appContext, alarmListModel);

                    long snoozeTime = service.snoozeTimes;

                    if (service.remainingMillis <= System.currentTimeMillis()) {
                        System.currentTimeMillis();
                    }

                    // A snooze length of -1 keeps the previous remainingMillis as the countdown
                    // length. Any other value replaces it.
                    if (snoozeTime != -1L) {
                        service.remainingMillis = snoozeTime;
                    }

                    // The timer is kept in a static field; a snooze still counting is cancelled
                    // before the new one replaces it.
                    if (AlarmNotiService.snoozeTimer != null) {
                        AlarmNotiService.snoozeTimer.cancel();
                    }
                    // The new countdown runs for remainingMillis and ticks every 1000 ms. It is
                    // given the service and kind 3.
                    AlarmNotiService.snoozeTimer = new TickTimer(service, service.remainingMillis, 1000L, 3);
                    AlarmNotiService.snoozeTimer.start();
                } else if (intent.getAction().equals("START_BEDTIME_REMINDER")) {
                    // Builds the same model as the snooze branch, but hands it to setTeldaTix
                    // and leaves snoozeCount unchanged.
                    AlarmNotiService service = (AlarmNotiService) this.target;
                    String[] days = null;
                    if (service.days != null && !service.days.trim().isEmpty()) {
                        days = service.days
                                .replaceAll("[\\[\\]]", "")
                                .split(", ");

                    } else {
                        days = new String[0];
                    }
                    int[] daysInt = new int[days.length];
                    for (int i = 0; i < days.length; i++) {
                        daysInt[i] = Integer.parseInt(days[i]);
                    }
                    AlarmListModel alarmListModel;
                    alarmListModel = new AlarmListModel();
                    alarmListModel.setId(service.notificationId);
                    alarmListModel.setAlarmOfName(service.alarmName);
                    // Unlike the snooze branch, nothing here changes remainingMillis or starts a
                    // countdown. Only the model is handed on.
                    alarmListModel.setAlarmTimeInMillis(System.currentTimeMillis() + service.snoozeTimes);
                    alarmListModel.setAlarmAmPM(service.amPm);
                    alarmListModel.setAlarmDays(daysInt);
                    alarmListModel.setAlarmVibrate(service.vibrate);
                    alarmListModel.setAlarmSnooze(service.isSnooze);
                    alarmListModel.setAlarmSnoozeTime(service.snoozeTimes);
                    alarmListModel.setAlarmSnoozeLimit(service.snoozeLimit);
                    alarmListModel.setAlarmSnoozeCount(service.snoozeCount);
                    HelperUtil.setTeldaTix(service.appContext, alarmListModel, true, true, false);
                }
                return;
            case 12:
                if (intent.getAction() == null) {
                    return;
                }
                if (intent.getAction().equals("reset_stopwatch")) {
                    StopwatchNotiService service = (StopwatchNotiService) this.target;
                    StartApplication.getInstance().setStopwatchRunningTime(3660099L);

                    service.lapCount = 1;
                    // Deleting with a null where clause removes every row of LAPS_TABLE, so all
                    // saved laps are gone.
                    service.database.database.delete("LAPS_TABLE", null, null);
                    if (StopwatchNotiService.countDownTimer != null) {

                        StopwatchNotiService.countDownTimer.cancel();
                    }
                    // -1 marks the elapsed time as unset. The broadcast branch below folds 0 into the same value.
                    service.millis = -1;
                    service.lapCount = 1;
                    service.updateNotificationText("00:00");
                    // State 0 is copied into the fragment's static stopwatchState, so the screen
                    // reads the same state as the service. The branch below does the same with
                    // state 2.
                    service.state = 0;
                    StopwatchFragment.stopwatchState = service.state;
                    service.prepareContentIntent(service.service);

                } else {
                    StopwatchNotiService service = (StopwatchNotiService) this.target;

                    // Without these extras, fromNotification becomes false, and millis and the lap
                    // count keep the service's current values.
                    service.fromNotification = intent.getBooleanExtra("stop_stopwatch", false);

                    service.millis = intent.getLongExtra("millis", service.millis);

                    int receivedLapCount = intent.getIntExtra("lap_count", service.lapCount);

                    // A zero elapsed time is stored as -1, the same unset value the reset branch
                    // uses.
                    if (service.millis == 0) service.millis = -1;
                    if (service.fromNotification) {
                        // A stop from the notification cancels the countdown, sets state 2 and
                        // refreshes the text from the elapsed time. It then broadcasts pause to
                        // DismissNotificationReceiver, stops the service and drops its foreground
                        // notification.
                        StopwatchNotiService.countDownTimer.cancel();
                        service.state = 2;
                        service.prepareContentIntent(service.service);
                        StopwatchFragment.stopwatchState = service.state;
                        service.updateTime(service.millis);
                        service.updateNotificationText(service.minutesText + service.secondsText);

                        Intent intent2 = new Intent(service, DismissNotificationReceiver.class);
                        intent2.setAction(service.getString(R.string.pause));
                        service.sendBroadcast(intent2);
                        service.stopService(new Intent(service, StopwatchNotiService.class));
                        service.stopForeground(true);
                        service.stopSelf();
                    } else {

                        // A higher lap count is adopted and only the text is refreshed, as when 4
                        // arrives while the service holds 3. An equal or lower count restarts the
                        // countdown instead.
                        if (receivedLapCount > service.lapCount) {
                            service.lapCount = receivedLapCount;
                            service.updateNotificationText(service.minutesText + service.secondsText);
                        } else {
                            service.startCountdown();
                        }
                    }
                }
                return;
            case 13:
                if (intent == null) return;
                // Timer broadcasts are ignored unless TimerNotiService is running.
                if (!HelperUtil.isMyServiceRunning(context, TimerNotiService.class)) {
                    return;
                }

                if (intent.getAction().equals("reset_timer")) {
                    // Reset acts only when a countdown exists. The notification id comes from the
                    // extra, falling back to the service's own id. That id is cancelled after the
                    // service leaves the foreground and stops.
                    if (TimerNotiService.countDownTimer != null) {
                        TimerNotiService service = (TimerNotiService) this.target;
                        int notificationId = intent.getIntExtra("notification_id", service.notificationId);
                        TimerNotiService.countDownTimer.cancel();
                        service.updateNotification(service.remainingMillis);
                        service.stopForeground(true);
                        service.stopSelf();
                        service.notificationManager.cancel(notificationId);
                    }
                } else if (intent.getAction().equals("start_timer")) {
                } else if (intent.getAction().equals("stop_timer")) {
                } else if (intent.getAction().equals("update_timer_in_notification")) {
                    TimerNotiService service = (TimerNotiService) this.target;
                    // Missing extras give id -1, remaining time -1 and position 0. These overwrite
                    // the service's values even when no countdown exists.
                    service.notificationId = intent.getIntExtra("notification_id", -1);
                    service.remainingMillis = intent.getLongExtra("millis", -1);
                    service.position = intent.getIntExtra("position", 0);
                    if (TimerNotiService.countDownTimer != null) {

                        TimerNotiService.countDownTimer.cancel();

                        service.updateNotification(service.remainingMillis);
                        // The replacement countdown runs 100 ms longer than the remaining time and
                        // ticks every 100 ms, so 5000 ms left gives a 5100 ms timer. It is created
                        // only when one already existed, so this action never starts a timer from
                        // nothing.
                        TimerNotiService.countDownTimer = new TickTimer(service, service.remainingMillis + 100, 100, 5);
                        TimerNotiService.countDownTimer.start();
                    }
                }
                return;
        }
    }
}
