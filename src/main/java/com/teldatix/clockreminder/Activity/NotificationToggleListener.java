/*
 * Applies the notification switches of GeneralSettingsActivity, chosen by kind, and carries out
 * each change at once. Kind 0 shows or hides the next-alarm notification, and kind 1 sets
 * dismiss-before-60-minutes and schedules or cancels the related notices. Kind 2 stores the timer
 * notification setting and any other kind stores the stopwatch one; both stop the running service
 * when turned off.
 */
package com.teldatix.clockreminder.Activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.widget.CompoundButton;

import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.service.StopwatchNotiService;
import com.teldatix.clockreminder.service.TimerNotiService;

import java.util.ArrayList;

public final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final GeneralSettingsActivity activity;

    public NotificationToggleListener(GeneralSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0: {
                // A change within 1500 ms of the last accepted one is ignored. For example, if a
                // change was accepted at 10,000 ms, one at 11,000 ms is dropped and one at 11,500
                // ms is taken.
                if (SystemClock.elapsedRealtime() - activity.lastToggleTime >= 1500) {
                    activity.lastToggleTime = SystemClock.elapsedRealtime();
                    HelperUtil.showNextAlarmNotification(activity,isChecked);
                    return;
                }
                return;
            }
            case 1: {
                StartApplication.getInstance().setDismissB4_60Min(isChecked);
                if (isChecked) {
                    // Enabling schedules only the next alarm, and only when the database returns
                    // one. Nothing is cancelled on this path.
                    AlarmListModel nextAlarm = activity.alarmDatabase.getNextAlarm();
                    if (nextAlarm!=null){
                        HelperUtil.setAlarm(activity,nextAlarm);
                    }
                    return;
                }
                // Disabling cancels each alarm's upcoming notification and its scheduled notice,
                // whose id is the alarm id plus 60. For example, alarm 5 uses notification 65.
                for (AlarmListModel alarmListModel : (ArrayList<AlarmListModel>) activity.alarmDatabase.getAllAlarms()) {
                    int id = alarmListModel.getId()+60;
                    Log.d("TAG", "dismissAllUpcomingAlarmNotification:id = " + id);
                    activity.notificationManager.cancel(id);
                    HelperUtil.cancelAlarm(activity, id);
                }
                // Ids in StartApplication.nIDs above 60 are also cancelled, so 61 is cancelled and
                // 60 is kept. The list itself is left unchanged.
                if (!StartApplication.nIDs.isEmpty()) {
                    for (Integer notificationId : StartApplication.nIDs) {
                        int intValue = notificationId;
                        if (intValue > 60) {
                            activity.notificationManager.cancel(intValue);
                        }
                    }
                    return;
                }
                return;
            }
            case 2: {
                StartApplication.getInstance().setShowTimerNotification(isChecked);
                if (!isChecked && HelperUtil.isMyServiceRunning(activity, TimerNotiService.class)) {
                    activity.stopService(new Intent(activity, TimerNotiService.class));
                    return;
                }
                return;
            }
            default: {
                // Stores the setting and stops the stopwatch service when it is turned off and
                // running. Notification 3000 is cancelled on every change, whether on or off.
                StartApplication.getInstance().setShowStopwatchNotification(isChecked);
                if (!isChecked && HelperUtil.isMyServiceRunning(activity, StopwatchNotiService.class)) {
                    activity.stopService(new Intent(activity, StopwatchNotiService.class));
                }
                ((NotificationManager) activity.getSystemService("notification")).cancel(3000);
                return;
            }
        }
    }
}
