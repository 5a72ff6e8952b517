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

/**
 * Reschedules saved alarms, the two bedtime/wakeup alarms and all reminders after boot, including
 * the vendor quick-boot actions.
 */
public class QuickBootReceiver extends BroadcastReceiver {
    private static final String TAG = "QuickBootReceiver";
    private ClockDatabase dataBaseManager;

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        this.dataBaseManager = ClockDatabase.getInstance(context);
        Log.d(TAG, "ReceiverCalled: QuickBootReceiver");
        if (intent.getAction() != null) {
            // Any action outside the listed boot broadcasts returns without doing anything.
            if (!intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) && !intent.getAction().equals(Intent.ACTION_LOCKED_BOOT_COMPLETED) && !intent.getAction().equals("android.intent.action.QUICKBOOT_POWERON") && !intent.getAction().equals("com.oppo.intent.action.QUICKBOOT_POWERON") && !intent.getAction().equals("android.intent.action.BOOT")) {
                return;
            }
            Iterator<AlarmListModel> it = this.dataBaseManager.getAllAlarms().iterator();
            while (it.hasNext()) {
                AlarmListModel next = it.next();
                if (next.getAlarmOnOff().equals("ON")) {
                    Log.d(TAG, "ReceiverCalled:alarm = " + next.getId() + " " + next.getAlarmOfName());
                    // Each alarm is cancelled before it is set again, so that a pending one for
                    // the same id does not end up duplicated.
                    HelperUtil.cancelAlarm(context, next.getId());
                    HelperUtil.setAlarm(context, next);
                }
            }
            // Type 0 is set with a true second flag and type 1 with false; the other flags are the
            // same for both.
            AlarmListModel bedWakeupAlarmByType = this.dataBaseManager.getBedWakeupAlarmByType(0);
            if (bedWakeupAlarmByType != null && bedWakeupAlarmByType.getAlarmOnOff().equals("ON")) {
                Log.d(TAG, "ReceiverCalled:bedtime = " + bedWakeupAlarmByType.getId() + " " + bedWakeupAlarmByType.getAlarmOfName());
                HelperUtil.cancelAlarm(context, bedWakeupAlarmByType.getId());
                HelperUtil.setTeldaTix(context, bedWakeupAlarmByType, true, true, false);
            }
            AlarmListModel bedWakeupAlarmByType2 = this.dataBaseManager.getBedWakeupAlarmByType(1);
            if (bedWakeupAlarmByType2 != null && bedWakeupAlarmByType2.getAlarmOnOff().equals("ON")) {
                Log.d(TAG, "ReceiverCalled:wakeupTime = " + bedWakeupAlarmByType2.getId() + " " + bedWakeupAlarmByType2.getAlarmOfName());
                HelperUtil.cancelAlarm(context, bedWakeupAlarmByType2.getId());
                HelperUtil.setTeldaTix(context, bedWakeupAlarmByType2, true, false, false);
            }
            // Reminders are rescheduled with no on/off or past-time check, and each one reuses its
            // id for cancelAlarm.
            Iterator<ReminderListModel> it2 = this.dataBaseManager.getAllReminders().iterator();
            while (it2.hasNext()) {
                ReminderListModel next2 = it2.next();
                Log.d(TAG, "ReceiverCalled:reminder = " + next2.getId() + " " + next2.getReminderName());
                HelperUtil.cancelAlarm(context, next2.getId());
                HelperUtil.setReminder(context, next2);
            }
        }
    }
}
