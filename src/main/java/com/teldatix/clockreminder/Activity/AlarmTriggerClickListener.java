/*
 * Handles button taps on the alarm ringing screen. The kind fixed at construction picks the
 * action. Kinds 0 and 1 only dismiss the screen. Kind 2 either closes a screen opened from a
 * reminder, with a dismiss toast, or dismisses it. Every other kind stops the sound and stores a
 * new alarm half an hour ahead, reusing the ringing alarm's days and vibrate setting. The static
 * database on MainActivity is created here if it is still null, then read to decide whether to
 * toast the ring time before HelperUtil stores the new alarm.
 */
package com.teldatix.clockreminder.Activity;

import android.view.View;

import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.HelperUtil;

import java.util.Calendar;

import alarm.ui.ReminderFragment;

/**
 * Button handler for the alarm trigger screen; {@code kind} 3 sets a bedtime alarm 30 minutes later.
 */
public final class AlarmTriggerClickListener implements View.OnClickListener {
    /**
     * Any value other than 0, 1 or 2 takes the default branch, not only 3.
     */
    public final int kind;
    public final AlarmTriggerActivity activity;

    public AlarmTriggerClickListener(AlarmTriggerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        AlarmTriggerActivity activity = this.activity;
        switch (kind) {
            default:
                // The sound is silenced before the new alarm is built, since the screen stays up
                // until dismiss() runs at the end of this branch.
                AlarmTriggerActivity.stopMediaPlayer();
                Calendar calendar = Calendar.getInstance();
                // 30 minutes from now
                Long time = calendar.getTimeInMillis() + 1800000L;
                calendar.setTimeInMillis(time);
                String days = activity.days;
                // Expects days as a list string such as "[1, 3, 5]", giving {1, 3, 5}; "[]" gives no
                // days, and any other entry that is not a number throws here.
                String daysText = days.replaceAll("[\\[\\]]", "");
                String[] daysSplit = daysText.isEmpty() ? new String[0] : daysText.split(", "); // delimiter

                int[] daysInt = new int[daysSplit.length];

                for (int i = 0; i < daysSplit.length; i++)
                    daysInt[i] = Integer.parseInt(daysSplit[i]);

                AlarmListModel model = new AlarmListModel();
                // The AM/PM label comes from the new time, not the tap time: a tap at 11:45 PM
                // gives 12:15 AM the next day, so the AM string is stored.
                if (calendar.get(Calendar.AM_PM) == Calendar.AM)
                    model.setAlarmAmPM(activity.getString(R.string.am));
                else
                    model.setAlarmAmPM(activity.getString(R.string.pm));
                model.setAlarmOnOff("ON");
                model.setAlarmDays(daysInt);
                model.setAlarmOfName(activity.getResources().getString(R.string._bedtime1));
                model.setAlarmTimeInMillis(time);
                model.setAlarmVibrate(activity.vibrate);
                model.setAlarmRepeatType(-1);

                // The shared static database may still be null when this screen opens, so it is
                // created here on demand before the lookup below.
                if (MainActivity.clockDatabase == null) {
                    MainActivity.clockDatabase = new ClockDatabase(activity);
                }
                // Type 0 is the same type passed to insertBedWakeUpTimeAlarm below. When no record
                // is stored, it counts as off with a previous time of 0, so the toast branch is
                // taken.
                AlarmListModel teldaTixModel = MainActivity.clockDatabase.getBedWakeupAlarmByType(0);
                long previousAlarmTime = 0;
                if (teldaTixModel != null)
                    previousAlarmTime = teldaTixModel.getAlarmTimeInMillis();
                String previousOnOffBedTime = null;
                if (teldaTixModel != null)
                    previousOnOffBedTime = teldaTixModel.getAlarmOnOff();
                else
                    previousOnOffBedTime = "OFF";
                if (previousOnOffBedTime.equals("OFF") || previousAlarmTime != time) {

                    // 8.64E07 is the number of milliseconds in a day. For the 30 minute gap here,
                    // 1,800,000 / 86,400,000 truncates to 0, so the toast shows only the ring time
                    // text.
                    int daysLeft = (int) ((time - System.currentTimeMillis()) / 8.64E07F);
                    String finalTime = HelperUtil.getRingTime((time - System.currentTimeMillis()), true);

                    if (model.getAlarmOnOff().equals("ON")) {
                        HelperUtil.toast(activity, "Rings in " + (daysLeft > 0 ? daysLeft + (daysLeft > 1 ? " days " : " day ") + finalTime : finalTime));
                    }

                }


                // The previous record is read before this insert, so the comparison above sees the
                // earlier alarm, not this one.
                HelperUtil.insertBedWakeUpTimeAlarm(model, 0, activity, true);
                activity.dismiss();
                break;
            case 1:
                activity.dismiss();

                break;
            case 0:
                activity.dismiss();

                break;
            case 2:
                // fromActivity is null-checked first. A match on either reminder name stops the
                // sound and finishes the activity; any other source, or none, only dismisses.
                if (activity.fromActivity != null && (activity.fromActivity.equals("ReminderActivity") || activity.fromActivity.equals(ReminderFragment.class.getSimpleName()))) {
                    HelperUtil.toast(activity.activity, activity.getString(R.string._dismiss));
                    AlarmTriggerActivity.stopMediaPlayer();
                    activity.finish();
                } else
                    activity.dismiss();
        }

    }
}
