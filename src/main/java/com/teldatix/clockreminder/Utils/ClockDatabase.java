/*
 * Stores alarms, reminders, timers, stopwatch laps and bedtime/wake-up alarms in one SQLite
 * database, and keeps the system's scheduled alarms in step with the stored rows. Every method
 * shares the single writable database opened in the constructor, and getInstance hands out one
 * shared object built on the application context. Alarm and reminder writes go through HelperUtil
 * afterwards: inserts re-read the newest row and schedule it, updates cancel the old schedule and
 * set it again, and deletes cancel before removing the row. Reads map cursor columns to model
 * setters by position, so they depend on the column order in the CREATE TABLE strings below.
 */
package com.teldatix.clockreminder.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.Model.ReminderListModel;
import com.teldatix.clockreminder.Model.TimerListModel;
import com.teldatix.clockreminder.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

public final class ClockDatabase {
    /**
     * Timer rows hold a time text in column 1 and a title in column 2; getAllTimers reads them by
     * those positions.
     */
    public static final String createTimerTable = "CREATE TABLE IF NOT EXISTS " + "TIMER_TABLE" + " (" + "TIMER_ID" + " INTEGER PRIMARY KEY AUTOINCREMENT, FullTime TEXT,TimerTitle TEXT)";
    /**
     * Column positions 0 to 11 here are the indexes every alarm reader uses, e.g. index 9 is
     * SNOOZE_LIMIT and index 11 is SNOOZE_COUNT, so a new column must go at the end or every
     * getInt/getString index shifts.
     */
    public static final String createAlarmTable = "CREATE TABLE IF NOT EXISTS " + "ALARM_TABLE" + " (" + "ID" + " INTEGER PRIMARY KEY AUTOINCREMENT, ALARM_NAME TEXT, ALARM_MILLIS TEXT, AP_PM TEXT, DAYS TEXT, ON_OFF TEXT,VIBRATE BOOLEAN,REPEAT INTEGER,SNOOZE_TIMES Long,SNOOZE_LIMIT INTEGER,IS_SNOOZE BOOLEAN,SNOOZE_COUNT INTEGER)";
    /**
     * Reminder readers take columns 0 to 10 by index in this order; VIBRATE comes back as the text
     * "1" or "0" and is turned into a boolean by comparing with "1".
     */
    public static final String createReminderTable = "CREATE TABLE IF NOT EXISTS " + "REMINDER_TABLE" + " (" + "ID" + " INTEGER PRIMARY KEY AUTOINCREMENT, REMINDER_NAME TEXT, REMINDER_CATEGORY TEXT, REMINDER_DATE TEXT, REMINDER_DAY TEXT, REMINDER_MONTH TEXT, REMINDER_YEAR TEXT,REMINDER_TIME TEXT, AP_PM TEXT, VIBRATE BOOLEAN,ALARM_MILLIS TEXT)";
    /**
     * Same first eight columns as the alarm table but with no snooze columns, which is why the
     * alarm readers skip indexes 8 to 11 when isBedWakeup is true. ID is a plain INTEGER with no
     * AUTOINCREMENT, so SQLite does not assign it.
     */
    public static final String createBedWakeupTable = "CREATE TABLE IF NOT EXISTS " + "BED_WAKEUP_TABLE" + " (" + "ID" + " INTEGER, ALARM_NAME TEXT, ALARM_MILLIS TEXT, AP_PM TEXT, DAYS TEXT, ON_OFF TEXT,VIBRATE BOOLEAN,REPEAT INTEGER)";
    /**
     * Columns 1 to 3 (name, previous time, lap time) are what getAllLaps copies into each map; ID
     * at index 0 is not returned.
     */
    public static final String createLapsTable = "CREATE TABLE IF NOT EXISTS " + "LAPS_TABLE" + " (" + "ID" + " INTEGER PRIMARY KEY AUTOINCREMENT, LAP_NAME TEXT, LAST_TIME  TEXT, LAP_TIME TEXT)";
    public final Context context;
    /**
     * Opened once in the constructor and reused by every method; nothing in this class closes it.
     */
    public final SQLiteDatabase database;
    /**
     * Set by the first getInstance call and reused afterwards; the public constructor can still
     * create further objects that open their own database.
     */
    public static ClockDatabase instance;

    public ClockDatabase(Context context) {
        this.context = context;
        ClockDatabaseHelper helper = new ClockDatabaseHelper(context, 0);
        this.database = helper.getWritableDatabase();
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and build two objects. The
     * application context is stored rather than the caller's, so the object can outlive the
     * activity or service that first asked for it.
     */
    public static synchronized ClockDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ClockDatabase(context.getApplicationContext());
        }


        return instance;
    }

    /**
     * Writes only SNOOZE_COUNT for the given ID; no alarm is cancelled or rescheduled here. An ID
     * that matches no row updates nothing.
     */
    public final void updateSnoozeCount(int alarmId, int snoozeCount) {

        Log.e("777",  "updateSnoozeCounter");

        ContentValues values = new ContentValues();
        values.put("SNOOZE_COUNT", snoozeCount);
        String[] whereArgs = new String[]{String.valueOf(alarmId)};
        database.update("ALARM_TABLE", values, "ID=?", whereArgs);
    }

    /**
     * Does nothing when no alarm row has this ID. REPEAT is not put into the values, so update
     * leaves that column as it was while every other column is rewritten from the loaded model.
     */
    public final void turnOffAlarm(int alarmId) {
        AlarmListModel alarm = this.getAlarmById(alarmId, false);
        if (alarm != null) {
            ContentValues values = new ContentValues();
            values.put("ALARM_NAME", alarm.getAlarmOfName());
            values.put("ALARM_MILLIS", alarm.getAlarmTimeInMillis());
            values.put("AP_PM", alarm.getAlarmAmPM());
            values.put("DAYS", Arrays.toString(alarm.getAlarmDays()));
            values.put("ON_OFF", "OFF");
            values.put("VIBRATE", alarm.getAlarmVibrate());
            values.put("SNOOZE_TIMES", alarm.getAlarmSnoozeTime());
            values.put("SNOOZE_LIMIT", alarm.getAlarmSnoozeLimit());
            values.put("IS_SNOOZE", alarm.isAlarmSnooze());
            values.put("SNOOZE_COUNT", alarm.getAlarmSnoozeCount());

            // Update the alarm
            String[] whereArgs = new String[]{String.valueOf(alarm.getId())};
            // The row is marked OFF before the schedule is cancelled, so anything reading the
            // table after this call sees the alarm as off.
            database.update("ALARM_TABLE", values, "ID=?", whereArgs);

            // Cancel the alarm
            HelperUtil.cancelAlarm(context, alarm.getId());

            Log.e("777",  "offAlarms");
        }
    }


    /**
     * The lap number becomes the displayed name with a "#" prefix, e.g. lapNumber 3 is stored as
     * "#3".
     */
    public final void insertLap(int lapNumber, String lastTime, String lapTime) {

        ContentValues values = new ContentValues();
        values.put("LAP_NAME", "#" + lapNumber);
        values.put("LAST_TIME ", lastTime);
        values.put("LAP_TIME", lapTime);

        this.database.insert("LAPS_TABLE", null, values);
    }

    /**
     * Each lap is returned as a HashMap keyed by "lapName", "lastTime" and "lapTime". The fourth
     * key, "currentTime", is never filled. An empty table gives an empty list.
     */
    public final LinkedList getAllLaps() {
        String[] keys = new String[]{"lapName", "lastTime", "lapTime", "currentTime"};
        LinkedList laps = new LinkedList();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("LAPS_TABLE");
        SQLiteDatabase db = this.database;
        Cursor cursor = builder.query(db, null, null, null, null, null, null);
        // Starting at the last row and stepping back puts the rows in the reverse of the cursor's
        // order, so the most recently inserted lap normally comes first.
        if (cursor.moveToLast()) {
            do {
                HashMap lap = new HashMap();
                lap.put(keys[0], cursor.getString(1));
                lap.put(keys[1], cursor.getString(2));
                lap.put(keys[2], cursor.getString(3));
                laps.add(lap);
            } while (cursor.moveToPrevious());
        }

        return laps;
    }

    /**
     * Stores the reminder and then schedules it. The row is read back before
     * HelperUtil.setReminder runs so that the scheduled reminder carries the ID SQLite assigned
     * instead of the one on the caller's model.
     */
    public final void insertReminder(ReminderListModel reminder) {
        ContentValues values = new ContentValues();
        values.put("REMINDER_NAME", reminder.getReminderName());
        values.put("REMINDER_CATEGORY", reminder.getReminderCategory());
        values.put("REMINDER_DATE", reminder.getReminderDate());
        values.put("REMINDER_DAY", reminder.getReminderDay());
        values.put("REMINDER_MONTH", reminder.getReminderMonth());
        values.put("REMINDER_YEAR", reminder.getReminderYear());
        values.put("REMINDER_TIME", reminder.getReminderTime());
        values.put("AP_PM", reminder.getReminderAmPm());
        values.put("VIBRATE", reminder.getReminderVibrate());
        values.put("ALARM_MILLIS", reminder.getReminderMillis());
        database.insert("REMINDER_TABLE", null, values);
        ReminderListModel lastReminder = new ReminderListModel();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("REMINDER_TABLE");
        SQLiteDatabase db = database;
        Cursor cursor = builder.query(db, null, null, null, null, null, null);
        // With no ORDER BY, the last cursor row is taken as the newest insert; if the table were
        // somehow empty, an empty model would be passed to setReminder.
        if (cursor.moveToLast()) {
            lastReminder.setId(cursor.getInt(0));
            lastReminder.setReminderName(cursor.getString(1));
            lastReminder.setReminderCategory(cursor.getString(2));
            lastReminder.setReminderDate(cursor.getString(3));
            lastReminder.setReminderDay(cursor.getString(4));
            lastReminder.setReminderMonth(cursor.getString(5));
            lastReminder.setReminderYear(cursor.getString(6));
            lastReminder.setReminderTime(cursor.getString(7));
            lastReminder.setReminderAmPm(cursor.getString(8));
            String vibrate = cursor.getString(9);
            // ContentValues stores a Boolean as 1 or 0, so the text read back is "1" for true.
            lastReminder.setReminderVibrate(vibrate.equals("1"));
            lastReminder.setReminderMillis(cursor.getLong(10));
        }
        cursor.close();

        HelperUtil.setReminder(this.context, lastReminder);

    }

    /**
     * Returns the number of rows changed, which is 1 for an existing TIMER_ID and 0 for an unknown
     * one.
     */
    public final int updateTimer(int timerId, String fullTime, String timerTitle) {

        ContentValues values = new ContentValues();
        values.put("FullTime", fullTime);
        values.put("TimerTitle", timerTitle);
        String[] whereArgs = new String[]{String.valueOf(timerId)};
        return database.update("TIMER_TABLE", values, "TIMER_ID=?", whereArgs);
    }


    /**
     * The scheduled alarm and its 60-minute notice are cancelled before the row is removed. The
     * return value is the number of deleted rows, which is 0 for an unknown id.
     */
    public final int deleteReminder(int reminderId) {
        HelperUtil.cancelAlarm(context, reminderId);
        HelperUtil.cancelAlarm(context, reminderId + 60);
        return this.database.delete("REMINDER_TABLE", "ID=" + reminderId, null);
    }

    /**
     * Uses the context passed in, not the stored one, for cancelling and scheduling. The row is
     * updated first, then both the reminder's own schedule (its ID) and its second schedule (ID +
     * 60) are cancelled, then the reminder is scheduled again from the caller's model.
     */
    public final void updateReminder(Context context, ReminderListModel reminder) {
        ContentValues values = new ContentValues();
        values.put("REMINDER_NAME", reminder.getReminderName());
        values.put("REMINDER_CATEGORY", reminder.getReminderCategory());
        values.put("REMINDER_DATE", reminder.getReminderDate());
        values.put("REMINDER_DAY", reminder.getReminderDay());
        values.put("REMINDER_MONTH", reminder.getReminderMonth());
        values.put("REMINDER_YEAR", reminder.getReminderYear());
        values.put("REMINDER_TIME", reminder.getReminderTime());
        values.put("AP_PM", reminder.getReminderAmPm());
        values.put("VIBRATE", reminder.getReminderVibrate());
        values.put("ALARM_MILLIS", reminder.getReminderMillis());

        // Update the reminder
        String[] whereArgs = new String[]{String.valueOf(reminder.getId())};
        database.update("REMINDER_TABLE", values, "ID=?", whereArgs);

        // Cancel the existing alarms
        HelperUtil.cancelAlarm(context, reminder.getId());
        // A failure while cancelling the ID + 60 schedule is printed and swallowed so the reminder
        // is still rescheduled below.
        try {
            HelperUtil.cancelAlarm(context, reminder.getId() + 60);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set the reminder
        HelperUtil.setReminder(context, reminder);

    }

    /**
     * Loads the whole table and filters in Java rather than in SQL. The match on column 2 uses
     * String.equals, so it is exact and case-sensitive, e.g. "Work" does not match "work". Matches
     * keep the cursor's order, and no match gives an empty list.
     */
    public final ArrayList getRemindersByCategory(String category) {
        ArrayList reminders = new ArrayList();

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("REMINDER_TABLE");
        SQLiteDatabase db = this.database;
        Cursor cursor = builder.query(db, null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {

                // Column 2 is REMINDER_CATEGORY per the table definition.
                if (cursor.getString(2).equals(category)) {

                    ReminderListModel reminder = new ReminderListModel();
                    reminder.setId(cursor.getInt(0));
                    reminder.setReminderName(cursor.getString(1));
                    reminder.setReminderCategory(cursor.getString(2));
                    reminder.setReminderDate(cursor.getString(3));
                    reminder.setReminderDay(cursor.getString(4));
                    reminder.setReminderMonth(cursor.getString(5));
                    reminder.setReminderYear(cursor.getString(6));
                    reminder.setReminderTime(cursor.getString(7));
                    reminder.setReminderAmPm(cursor.getString(8));
                    reminder.setReminderVibrate(cursor.getString(9).equals("1"));
                    reminder.setReminderMillis(cursor.getLong(10));
                    reminders.add(reminder);

                }

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return reminders;
    }

    /**
     * Every row becomes a ReminderListModel in cursor order; an empty table gives an empty list,
     * not null.
     */
    public final ArrayList getAllReminders() {
        ArrayList reminders = new ArrayList();

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("REMINDER_TABLE");
        SQLiteDatabase db = this.database;
        Cursor cursor = builder.query(db, null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ReminderListModel reminder = new ReminderListModel();
                reminder.setId(cursor.getInt(0));
                reminder.setReminderName(cursor.getString(1));
                reminder.setReminderCategory(cursor.getString(2));
                reminder.setReminderDate(cursor.getString(3));
                reminder.setReminderDay(cursor.getString(4));
                reminder.setReminderMonth(cursor.getString(5));
                reminder.setReminderYear(cursor.getString(6));
                reminder.setReminderTime(cursor.getString(7));
                reminder.setReminderAmPm(cursor.getString(8));
                String vibrate = cursor.getString(9);
                boolean isVibrate = vibrate.equals("1");
                reminder.setReminderVibrate(isVibrate);
                reminder.setReminderMillis(cursor.getLong(10));
                reminders.add(reminder);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return reminders;
    }

    /**
     * Returns null when no row has this ID. ID is the primary key, so the loop runs at most once.
     */
    public final ReminderListModel getReminderById(int reminderId) {
        ReminderListModel reminder = null;
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("REMINDER_TABLE");
        String[] whereArgs = new String[]{String.valueOf(reminderId)};
        Cursor cursor = builder.query(this.database, null, "ID=?", whereArgs, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                reminder = new ReminderListModel();
                reminder.setId(cursor.getInt(0));
                reminder.setReminderName(cursor.getString(1));
                reminder.setReminderCategory(cursor.getString(2));
                reminder.setReminderDate(cursor.getString(3));
                reminder.setReminderDay(cursor.getString(4));
                reminder.setReminderMonth(cursor.getString(5));
                reminder.setReminderYear(cursor.getString(6));
                reminder.setReminderTime(cursor.getString(7));
                reminder.setReminderAmPm(cursor.getString(8));
                String vibrate = cursor.getString(9);
                boolean isVibrate = vibrate.equals("1");
                reminder.setReminderVibrate(isVibrate);
                reminder.setReminderMillis(cursor.getLong(10));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return reminder;
    }

    /**
     * Rewrites every column from the model, including ON_OFF and REPEAT. Then it cancels both the
     * alarm's ID and ID + 60 and schedules again only when the alarm is still wanted. Finally it
     * refreshes the next-alarm notification if that setting is on.
     */
    public final void updateAlarm(Context context, AlarmListModel alarm) {
        ContentValues values = new ContentValues();
        values.put("ALARM_NAME", alarm.getAlarmOfName());
        values.put("ALARM_MILLIS", alarm.getAlarmTimeInMillis());
        values.put("AP_PM", alarm.getAlarmAmPM());
        values.put("DAYS", Arrays.toString(alarm.getAlarmDays()));
        values.put("ON_OFF", alarm.getAlarmOnOff());
        values.put("VIBRATE", alarm.getAlarmVibrate());
        values.put("REPEAT", alarm.getAlarmRepeatType());
        values.put("SNOOZE_TIMES", alarm.getAlarmSnoozeTime());
        values.put("SNOOZE_LIMIT", alarm.getAlarmSnoozeLimit());
        values.put("IS_SNOOZE", alarm.isAlarmSnooze());
        values.put("SNOOZE_COUNT", alarm.getAlarmSnoozeCount());

        // Update the alarm
        String[] whereArgs = new String[]{String.valueOf(alarm.getId())};
        database.update("ALARM_TABLE", values, "ID=?", whereArgs);


        // Cancel the existing alarms
        HelperUtil.cancelAlarm(context, alarm.getId());
        try {
            HelperUtil.cancelAlarm(context, alarm.getId() + 60);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Both conditions must hold to reschedule, e.g. an "ON" alarm whose time was 10 minutes
        // ago stays unscheduled after the cancel above, and so does any "OFF" alarm.
        if (alarm.getAlarmOnOff().equals("ON") && alarm.getAlarmTimeInMillis() > System.currentTimeMillis()) {
            HelperUtil.setAlarm(context, alarm);
        }


        // Runs whether or not the alarm was rescheduled, so the notification reflects the table
        // after this update.
        if (StartApplication.getInstance().getShowNextAlarm()) {
            HelperUtil.showNextAlarmNotification(context, true);
        }

    }

    /**
     * Writes the new row, then reads back the newest row through getLastAlarm(false) to get the ID
     * SQLite assigned before scheduling. Only the stored ON_OFF value decides whether it is
     * scheduled; the time is not compared with the current clock here.
     */
    public final void insertAlarm(AlarmListModel alarm) {
        ContentValues values = new ContentValues();
        values.put("ALARM_NAME", alarm.getAlarmOfName());
        values.put("ALARM_MILLIS", alarm.getAlarmTimeInMillis());
        values.put("AP_PM", alarm.getAlarmAmPM());
        values.put("DAYS", Arrays.toString(alarm.getAlarmDays()));
        values.put("ON_OFF", alarm.getAlarmOnOff());
        values.put("VIBRATE", alarm.getAlarmVibrate());
        values.put("REPEAT", alarm.getAlarmRepeatType());
        values.put("SNOOZE_TIMES", alarm.getAlarmSnoozeTime());
        values.put("SNOOZE_LIMIT", alarm.getAlarmSnoozeLimit());
        values.put("IS_SNOOZE", alarm.isAlarmSnooze());
        values.put("SNOOZE_COUNT", alarm.getAlarmSnoozeCount());
        this.database.insert("ALARM_TABLE", null, values);
        AlarmListModel lastAlarm = this.getLastAlarm(false);
        if (lastAlarm.getAlarmOnOff().equals("ON")) {
            HelperUtil.setAlarm(this.context, lastAlarm);
        }

    }

    /**
     * Returns an empty AlarmListModel, never null, when the chosen table has no rows, so callers
     * cannot use null to detect "no alarm". The snooze fields are filled only for the main alarm
     * table, whose schema has them.
     */
    public final AlarmListModel getLastAlarm(boolean isBedWakeup) {

        AlarmListModel alarm = new AlarmListModel();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String tableName = isBedWakeup ? "BED_WAKEUP_TABLE" : "ALARM_TABLE";
        builder.setTables(tableName);
        SQLiteDatabase db = this.database;
        Cursor cursor = builder.query(db, null, null, null, null, null, null);
        if (cursor.moveToLast()) {
            alarm.setId(cursor.getInt(0));
            alarm.setAlarmOfName(cursor.getString(1));
            // ALARM_MILLIS is a TEXT column, so the stored number is read as a string and parsed;
            // text that is not a whole number makes Long.parseLong throw.
            alarm.setAlarmTimeInMillis(Long.parseLong(cursor.getString(2)));
            alarm.setAlarmAmPM(cursor.getString(3));
            String daysText = cursor.getString(4);
            String bracketPattern = "[\\[\\]]";

            // Reverses the Arrays.toString format used on write: "[1, 3, 5]" loses its brackets to
            // become "1, 3, 5" and then splits on ", " into 1, 3 and 5. At least one day is
            // required, because "[]" leaves one empty piece that Integer.parseInt rejects with
            // NumberFormatException.
            String split[] = daysText.replaceAll(bracketPattern, "").split(", ");
            int[] days = new int[split.length];
            for (int i = 0; i < split.length; ++i) {
                days[i] = Integer.parseInt(split[i]);
            }

            alarm.setAlarmDays(days);
            alarm.setAlarmOnOff(cursor.getString(5));
            alarm.setAlarmVibrate(cursor.getString(6).equals("1"));
            alarm.setAlarmRepeatType(cursor.getInt(7));
            if (!isBedWakeup) {
                alarm.setAlarmSnoozeTime(cursor.getLong(8));
                alarm.setAlarmSnoozeLimit(cursor.getInt(9));
                alarm.setAlarmSnooze(cursor.getString(10).equals("1"));
                alarm.setAlarmSnoozeCount(cursor.getInt(11));
            }
        }
        cursor.close();

        return alarm;
    }


    /**
     * Type 0 looks up the bedtime alarm and any other value looks up the wake-up alarm. Rows are
     * found by ALARM_NAME equal to the localized string resource, so the match depends on the
     * device language that was active when the row was saved. With several matches the last cursor
     * row wins; with none the result is null.
     */
    public final AlarmListModel getBedWakeupAlarmByType(int type) {
        AlarmListModel alarm = null;
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("BED_WAKEUP_TABLE");
        Context appContext = this.context;
        String alarmName;
        int nameResId;
        if (type == 0) {
            nameResId = R.string._bedtime1;
            alarmName = appContext.getString(nameResId);
        } else {
            nameResId = R.string._wake_up1;
            alarmName = appContext.getString(nameResId);
        }

        String[] whereArgs = new String[]{alarmName};
        Cursor cursor = builder.query(this.database, null, "ALARM_NAME=?", whereArgs, null, null, null);
        if (cursor.moveToLast()) {
            alarm = new AlarmListModel();
            alarm.setId(cursor.getInt(0));
            alarm.setAlarmOfName(cursor.getString(1));
            alarm.setAlarmTimeInMillis(Long.parseLong(cursor.getString(2)));
            alarm.setAlarmAmPM(cursor.getString(3));
            String daysText = cursor.getString(4);


            String split[] = daysText.replaceAll("[\\[\\]]", "").split(", ");
            int[] days = new int[split.length];
            for (int i = 0; i < split.length; ++i) {
                days[i] = Integer.parseInt(split[i]);
            }

            // Only the first seven columns are copied here; repeat type and snooze fields stay at
            // the model's defaults.
            alarm.setAlarmDays(days);
            alarm.setAlarmOnOff(cursor.getString(5));
            alarm.setAlarmVibrate(cursor.getString(6).equals("1"));

        }

        return alarm;
    }

    /**
     * Rows come back ordered by TIMER_ID ascending, so timers appear in the order they were
     * created; column 1 (FullTime) goes into the model's timer time.
     */
    public final ArrayList getAllTimers() {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("TIMER_TABLE");
        Cursor cursor = builder.query(this.database, null, null, null, null, null, "TIMER_ID ASC ");
        ArrayList timers = new ArrayList();
        if (cursor.moveToFirst()) {
            do {
                TimerListModel timer = new TimerListModel();
                timer.setId(cursor.getInt(0));
                timer.setTimerTime(cursor.getString(1));
                timer.setTimerTitle(cursor.getString(2));
                timers.add(timer);
            } while (cursor.moveToNext());
        }

        return timers;
    }

    /**
     * Returns the earliest alarm that is switched on and set for a time after now, or null when
     * there is none.
     */
    public final AlarmListModel getNextAlarm() {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("ALARM_TABLE");
        // The current time is quoted, so SQLite compares ALARM_MILLIS as text. Text order matches
        // number order while all values have the same digit count, e.g. 13-digit epoch
        // milliseconds; the ASC order below depends on the same fact.
        String selection = "ALARM_MILLIS > '" + System.currentTimeMillis() + "' AND ON_OFF = 'ON'";

        SQLiteDatabase db = this.database;
        Cursor cursor = builder.query(db, null, selection, null, null, null, "ALARM_MILLIS ASC");
        AlarmListModel alarm = null;
        // On a fresh cursor, moveToNext moves to the first row, which after the ASC ordering is
        // the soonest alarm.
        if (cursor.moveToNext()) {
            alarm = new AlarmListModel();
            alarm.setId(cursor.getInt(0));
            alarm.setAlarmOfName(cursor.getString(1));
            alarm.setAlarmTimeInMillis(Long.parseLong(cursor.getString(2)));
            alarm.setAlarmAmPM(cursor.getString(3));
            String daysText = cursor.getString(4);
            daysText = daysText.replaceAll("[\\[\\]]", "");
            String split[] = daysText.split(", ");

            int[] days = new int[split.length];
            for (int i = 0; i < split.length; ++i) {
                days[i] = Integer.parseInt(split[i]);
            }

            alarm.setAlarmDays(days);
            alarm.setAlarmOnOff(cursor.getString(5));
            alarm.setAlarmVibrate(cursor.getString(6).equals("1"));
            alarm.setAlarmRepeatType(cursor.getInt(7));
            alarm.setAlarmSnoozeTime(cursor.getLong(8));
            alarm.setAlarmSnoozeLimit(cursor.getInt(9));
            alarm.setAlarmSnooze(cursor.getString(10).equals("1"));
            alarm.setAlarmSnoozeCount(cursor.getInt(11));
        }
        cursor.close();

        if (alarm != null) {
            Log.d("TAG", "getNextAlarm: " + alarm.getAlarmOfName() + " , " + alarm.getAlarmTimeInMillis());
        }

        return alarm;
    }

    /**
     * Rows are ordered by ALARM_MILLIS descending, so the alarm with the latest stored time comes
     * first; an empty table gives an empty list.
     */
    public final ArrayList getAllAlarms() {
        ArrayList alarms = new ArrayList();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("ALARM_TABLE");
        SQLiteDatabase db = this.database;
        Cursor cursor = builder.query(db, null, null, null, null, null, "ALARM_MILLIS DESC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                AlarmListModel alarm = new AlarmListModel();
                alarm.setId(cursor.getInt(0));
                alarm.setAlarmOfName(cursor.getString(1));
                alarm.setAlarmTimeInMillis(Long.parseLong(cursor.getString(2)));
                alarm.setAlarmAmPM(cursor.getString(3));
                String daysText = cursor.getString(4);

                daysText = daysText.replaceAll("[\\[\\]]", "");
                String split[] = daysText.split(", ");
                int[] days = new int[split.length];
                for (int i = 0; i < split.length; ++i) {
                    days[i] = Integer.parseInt(split[i]);
                }

                alarm.setAlarmDays(days);
                alarm.setAlarmOnOff(cursor.getString(5));
                alarm.setAlarmVibrate(cursor.getString(6).equals("1"));
                alarm.setAlarmRepeatType(cursor.getInt(7));
                alarm.setAlarmSnoozeTime(cursor.getLong(8));
                alarm.setAlarmSnoozeLimit(cursor.getInt(9));
                alarm.setAlarmSnooze(cursor.getString(10).equals("1"));
                alarm.setAlarmSnoozeCount(cursor.getInt(11));
                alarms.add(alarm);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return alarms;
    }

    /**
     * Only the schedule under the alarm's own ID is cancelled before the row goes. The result is
     * the number of rows removed, 0 for an unknown ID.
     */
    public final int deleteAlarm(int alarmId) {
        HelperUtil.cancelAlarm(this.context, alarmId);
        return this.database.delete("ALARM_TABLE", "ID=" + alarmId, null);
    }

    /**
     * Reads from the bedtime/wake-up table when isBedWakeup is true and from the main alarm table
     * otherwise. Snooze columns are read only for the main table. The result is null when the ID
     * is not found; in the bedtime table ID is not unique, so the last matching row wins.
     */
    public final AlarmListModel getAlarmById(int alarmId, boolean isBedWakeup) {
        Log.d("TAG", "getAlarmsByID: " + isBedWakeup);

        AlarmListModel alarm = null;
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String tableName = isBedWakeup ? "BED_WAKEUP_TABLE" : "ALARM_TABLE";
        builder.setTables(tableName);
        String[] whereArgs = new String[]{String.valueOf(alarmId)};
        Cursor cursor = builder.query(this.database, null, "ID=?", whereArgs, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                alarm = new AlarmListModel();
                alarm.setId(cursor.getInt(0));
                alarm.setAlarmOfName(cursor.getString(1));
                alarm.setAlarmTimeInMillis(Long.parseLong(cursor.getString(2)));
                alarm.setAlarmAmPM(cursor.getString(3));
                String daysText = cursor.getString(4);
                daysText = daysText.replaceAll("[\\[\\]]", "");
                String split[] = daysText.split(", ");
                int[] days = new int[split.length];
                for (int i = 0; i < split.length; ++i) {
                    days[i] = Integer.parseInt(split[i]);
                }

                alarm.setAlarmDays(days);
                alarm.setAlarmOnOff(cursor.getString(5));
                alarm.setAlarmVibrate(cursor.getString(6).equals("1"));
                alarm.setAlarmRepeatType(cursor.getInt(7));
                if (!isBedWakeup) {
                    alarm.setAlarmSnoozeTime(cursor.getLong(8));
                    alarm.setAlarmSnoozeLimit(cursor.getInt(9));
                    alarm.setAlarmSnooze(cursor.getString(10).equals("1"));
                    alarm.setAlarmSnoozeCount(cursor.getInt(11));

                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        return alarm;
    }
}
