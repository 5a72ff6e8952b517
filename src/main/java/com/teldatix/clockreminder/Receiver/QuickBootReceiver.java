/*
 * Re-registers scheduled alarms and reminders after the device boots. Only boot-completed,
 * locked-boot-completed and a few quick-boot or boot actions get past the first check; any other
 * action returns without work, and a null action does nothing. Alarms whose alarmOnOff is "ON",
 * the bedtime and wake-up alarms fetched by types 0 and 1, and every stored reminder are each
 * cancelled by id and then set again through HelperUtil.
 */
package com.teldatix.clockreminder.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.Model.ReminderListModel;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.ClockDatabase;

import java.util.Iterator;

public class QuickBootReceiver extends BroadcastReceiver {
    private static final String TAG = "QuickBootReceiver";
    private ClockDatabase dataBaseManager;

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        this.dataBaseManager = ClockDatabase.getInstance(context);
        Log.d(TAG, "ReceiverCalled: QuickBootReceiver");
        if (intent.getAction() != null) {
            if (!intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) && !intent.getAction().equals(Intent.ACTION_LOCKED_BOOT_COMPLETED) && !intent.getAction().equals("android.intent.action.QUICKBOOT_POWERON") && !intent.getAction().equals("com.oppo.intent.action.QUICKBOOT_POWERON") && !intent.getAction().equals("android.intent.action.BOOT")) {
                return;
            }
            Iterator<AlarmListModel> alarms = this.dataBaseManager.getAllAlarms().iterator();
            while (alarms.hasNext()) {
                AlarmListModel alarm = alarms.next();
                if (alarm.getAlarmOnOff().equals("ON")) {
                    Log.d(TAG, "ReceiverCalled:alarm = " + alarm.getId() + " " + alarm.getAlarmOfName());
                    // Each item is cancelled by id before it is set, the same order used for the
                    // bedtime, wake-up and reminder entries below.
                    HelperUtil.cancelAlarm(context, alarm.getId());
                    HelperUtil.setAlarm(context, alarm);
                }
            }
            // Type 0 goes to setTeldaTix with the second flag true and type 1 below with it false;
            // the other two flags match. Either lookup may return null and is then skipped.
            AlarmListModel bedtimeAlarm = this.dataBaseManager.getBedWakeupAlarmByType(0);
            if (bedtimeAlarm != null && bedtimeAlarm.getAlarmOnOff().equals("ON")) {
                Log.d(TAG, "ReceiverCalled:bedtime = " + bedtimeAlarm.getId() + " " + bedtimeAlarm.getAlarmOfName());
                HelperUtil.cancelAlarm(context, bedtimeAlarm.getId());
                HelperUtil.setTeldaTix(context, bedtimeAlarm, true, true, false);
            }
            AlarmListModel wakeUpAlarm = this.dataBaseManager.getBedWakeupAlarmByType(1);
            if (wakeUpAlarm != null && wakeUpAlarm.getAlarmOnOff().equals("ON")) {
                Log.d(TAG, "ReceiverCalled:wakeupTime = " + wakeUpAlarm.getId() + " " + wakeUpAlarm.getAlarmOfName());
                HelperUtil.cancelAlarm(context, wakeUpAlarm.getId());
                HelperUtil.setTeldaTix(context, wakeUpAlarm, true, false, false);
            }
            // Reminders have no on/off field, so every stored reminder is cancelled and set again
            // with no filter.
            Iterator<ReminderListModel> reminders = this.dataBaseManager.getAllReminders().iterator();
            while (reminders.hasNext()) {
                ReminderListModel reminder = reminders.next();
                Log.d(TAG, "ReceiverCalled:reminder = " + reminder.getId() + " " + reminder.getReminderName());
                HelperUtil.cancelAlarm(context, reminder.getId());
                HelperUtil.setReminder(context, reminder);
            }
        }
    }
}
