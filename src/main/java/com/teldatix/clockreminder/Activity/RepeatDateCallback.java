/*
 * Receives the chosen alarm time and sets the alarm for the repeat date and time captured at
 * construction.
 */
package com.teldatix.clockreminder.Activity;

import com.teldatix.clockreminder.Utils.AlarmMillisListener;

/**
 * Stores the chosen time and sets the alarm for the given repeat values.
 */
public final class RepeatDateCallback implements AlarmMillisListener {

    public final AlarmAddActivity activity;
    public final String repeatDate;
    public final String repeatTime;

    public RepeatDateCallback(AlarmAddActivity activity, String repeatDate, String repeatTime) {
        this.activity = activity;
        this.repeatDate = repeatDate;
        this.repeatTime = repeatTime;
    }

    @Override
    public final void applyMillis(long timeInMillis) {
        // millis is set first so it already holds the new time when setAlarmByRepeatDate runs.
        activity.millis = timeInMillis;
        activity.setAlarmByRepeatDate(repeatDate, repeatTime);
    }

}
