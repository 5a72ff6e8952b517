/*
 * Runs a snooze step for the alarm screen, with the kind chosen at construction. Kind 0 only
 * records the snooze against the notification id and the snooze limit. Every other kind also
 * cancels the pending alarm, reschedules it according to what it is, clears the stored snooze
 * model and closes the whole task.
 */
package com.teldatix.clockreminder.Activity;

import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.Model.ReminderListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;

/**
 * Updates the snooze count; for kinds other than 0 also reschedules the alarm or reminder and closes the screen.
 */
public final class AlarmTriggerRunnable implements Runnable {
    public final int kind;
    public final AlarmTriggerActivity activity;

    public AlarmTriggerRunnable(AlarmTriggerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AlarmTriggerActivity activity = this.activity;
        switch (kind) {
            // The snooze count update has its own try, so a failure there still lets the
            // reschedule below run.
            default:
                try {
                    activity.alarmDatabase.updateSnoozeCount(activity.notificationId, activity.snoozeLimit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    HelperUtil.cancelAlarm(activity.activity, activity.notificationId);
                    // The ringing item is identified by comparing its name with the localized
                    // bedtime and wake-up strings, and this check comes before the source check. A
                    // reminder carrying either name would therefore take an alarm path.
                    if (activity.activity.getString(R.string._bedtime1).equals(activity.alarmName)) {
                        AlarmListModel bedTimeModel = activity.alarmDatabase.getAlarmById(activity.notificationId, true);
                        // The bedtime and wake-up calls differ only in the fourth flag passed to
                        // setTeldaTix: true here, false for wake-up.
                        HelperUtil.setTeldaTix(activity.activity, bedTimeModel, true, true, false);
                    } else if (activity.activity.getString(R.string._wake_up1).equals(activity.alarmName)) {
                        AlarmListModel alarmListModel = activity.alarmDatabase.getAlarmById(activity.notificationId, true);
                        HelperUtil.setTeldaTix(activity.activity, alarmListModel, true, false, false);
                    } else if (activity.source.equals("reminder")) {
                        ReminderListModel reminderListModel = activity.alarmDatabase.getReminderById(activity.notificationId);
                        HelperUtil.setReminder(activity.activity, reminderListModel);

                    } else {

                        // Plain alarms are read with the second argument false, while the two
                        // named alarms above pass true.
                        AlarmListModel alarmListModel = activity.alarmDatabase.getAlarmById(activity.notificationId, false);
                        HelperUtil.setAlarm(activity.activity, alarmListModel);

                    }

                    // The snooze model is cleared only after a successful reschedule. On an
                    // exception the task still closes, but this step is skipped.
                    StartApplication.setSnoozeAlarmModelSF(null);
                    activity.finishAffinity();
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.finishAffinity();
                }
                break;
            // Records the snooze without rescheduling or closing the screen.
            case 0:
                try {
                    activity.alarmDatabase.updateSnoozeCount(activity.notificationId, activity.snoozeLimit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

    }
}
