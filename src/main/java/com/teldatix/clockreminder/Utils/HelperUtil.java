/*
 * Static helper hub for a clock app. It holds the Intent action and extra keys shared with the
 * receiver and services, and schedules alarms, bedtime and wake-up alarms, reminders and timers
 * with AlarmManager as broadcasts to AllAlarmReceiver. Each schedule is a PendingIntent keyed by
 * request code: the main alarm sits at its id, with optional early notices at id + 15 and id + 60,
 * so cancelAlarm must get the same id to remove one. After scheduling, the alarm, bedtime and
 * reminder paths refresh the next-alarm notification service and send an alarm-changed broadcast.
 * Other helpers compute the next trigger of a repeating alarm, list device sounds, format times
 * and durations, check process and service state, and switch the app locale; screen width and
 * height are cached in static fields once getWidthHeight runs.
 */
package com.teldatix.clockreminder.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.Model.ReminderListModel;
import com.teldatix.clockreminder.Model.StringPair;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Receiver.AllAlarmReceiver;
import com.teldatix.clockreminder.service.NextAlarmNotiService;


import service.ServiceStarter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Keep
public class HelperUtil {
    public static final int ALARM_SERVICE_NOTIFY_ID = 5000;
    public static final String START_ALARM = "START_ALARM";
    public static final String CANCEL_ALARM = "cancel_alarm";
    public static final String CANCEL_UPCOMING_ALARM = "cancel_upcoming_alarm";
    public static final String VOLUME_CONTROL = "volume_control";
    /**
     * Notification id that stopNextAlarmService_Notification cancels when it tears down the
     * next-alarm notice.
     */
    public static final int NEXT_ALARM_NOTIFY_ID = 1000;
    /**
     * Extra key that carries the request code of each scheduled PendingIntent here (id, id + 15 or
     * id + 60), so the receiver side gets the same number that cancelAlarm needs.
     */
    public static final String NOTIFICATION_ID = "notification_id";
    public static final String ENGLISH = "en";
    public static final String Off_one_time_alarm = "OffOnetimeAlarm";
    public static final int TIMER_NOTIFICATION_ID = 100001;
    public static final int STOPWATCH_NOTIFY_ID = 3000;
    //alarm
    public static final String ALARM_MODEL = "alarm_model";
    public static final String ALARM_NAME = "alarm_name";
    public static final String PLAY_ON_SPEAKER = "play_on_speaker";
    public static final String PLAY_ALARM_SOUND = "PLAY_ALARM_SOUND";
    public static final String ALARM = "alarm";
    public static final String BEDTIME = "BedTime";
    public static final String REPEAT = "repeat";
    public static final String REMINDER = "reminder";
    public static final String DAYS = "days";
    public static final String IS_FROM = "is_from";
    public static final String IS_SNOOZE = "is_snooze";
    public static final String REPEAT_ALARM = "REPEAT_ALARM";
    public static final String UPDATE_VIEWS_TA = "UPDATE_VIEWS_TA";
    public static final String FIRST_RUN = "first_run";
    public static final String SNOOZE_TIMES = "snooze_times";
    public static final String SNOOZE_LIMIT = "snooze_limit";
    public static final String SNOOZE_COUNT = "snooze_count";
    public static final String SNOOZE_ALARM_MODEL = "snooze_alarm_model";
    public static final String SNOOZE_ALARM_FROM_NOTIFICATION = "SNOOZE_ALARM_FROM_NOTIFICATION";
    public static final String BEFORE_15MIN_NOTIFICATION = "before_15min_notification";
    public static final String BEFORE_60MIN_NOTIFICATION = "before_60min_notification";
    public static final String BED_WAKEUP_TIME_ALARM = "bed_wakeup_time_alarm";
    public static final String FROM_NOTIFICATION = "from_notification";
    public static final String MILLIS_LEFT = "millisLeft";
    public static final String TRIGGER_MILLIS = "trigger_millis";
    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000; getAlarmMillis adds whole multiples of it to
     * move an alarm forward by days.
     */
    public static final long ONE_DAY_MILLIS = 86400000;
    public static final long ONE_MINUTE_MILLIS = 60000;
    public static final String ON = "ON";
    public static final String OFF = "OFF";
    //timer
    public static final String IS_FROM_TIMER = "is_from_timer";
    public static final String TIMER_MODEL = "timer_model";
    public static final String START_TIMER = "start_timer";
    public static final String STOP_TIMER = "stop_timer";
    public static final String RESET_TIMER = "reset_timer";
    public static final String POSITION = "position";
    public static final String TIMER_STATE = "timer_state";
    public static final String UPDATE_TIMER_IN_NOTIFICATION = "update_timer_in_notification";
    public static final String TIME_DURATION = "timerDuration";
    public static final String TIMER_RUNNING = "timerRunning";
    public static final String END_TIME = "endTime";
    public static final String TIMER = "timer";
    public static final String TIMER_TITLE = "timer_title";
    public static final String RunningTime = "runningTime";
    //stopwatch
    public static final String STOPWATCH_STATE = "stopwatch_state";
    public static final String RESET_STOPWATCH = "reset_stopwatch";
    public static final String SHOW_TIMER_NOTIFICATION = "show_timer_notification";
    public static final String SHOW_DELETE = "show_delete";
    public static final String SHOW_NEXT_ALARM = "show_next_alarm";
    public static final String FORMAT_24_HOUR = "format_24_hour";
    public static final String UPDATE_NOTIFICATION = "update_notification";
    public static final String CLICK = "click";
    public static final String DISMISS = "Dismiss";
    public static final String START_BEDTIME_REMINDER = "START_BEDTIME_REMINDER";
    //settings values
    public static final String LAP_COUNT = "lap_count";
    public static final String TIMER_KEEP_SCREEN_ON = "timer_screen_on";
    public static final String STOPWATCH_KEEP_SCREEN_ON = "stop_watch_screen_on";
    public static final String BEDTIME_TONE = "bedtime_tone";
    public static final String ALARM_TONE = "alarm_tone";
    public static final String TIMER_TONE = "timer_tone";
    public static final String REMINDER_TONE = "reminder_tone";
    public static final String VIBRATE = "vibrate";
    public static final String STOP_STOPWATCH = "stop_stopwatch";
    public static final String STOP_MUSIC_VIBRATE = "stop_music_vibrate";
    public static final String REMINDER_SILENT_AFTER = "reminder_silent_after";

    public static final String STOPWATCH_NOTIFICATION = "stopwatch_notification";
    //reminder
    public static final String REMINDER_MODEL = "reminder_model";
    public static final String PRESET_TIME = "preset_time";
    public static final String TEN_MINUTE_TIMER = "ten_minute_timer";
    public static final String ONE_MINUTE_TIMER = "one_minute_timer";
    public static final String THIRTY_MINUTE_TIMER = "thirty_minute_timer";
    public static final String IS_BED_TIME = "is_bed_time";
    public static final int NOTIFICATION_REQUEST_CODE = 4000;
    //settings screen
    public static final String SET_FORMATE_FIRST_TIME = "set_formate_first_time";
    public static final String AM_PM = "am_pm";
    public static final String SOUND_LIST = "sound_list";
    /**
     * From S (API 31) a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added there.
     * On every version FLAG_UPDATE_CURRENT lets a repeat schedule under the same request code
     * replace the stored extras instead of keeping the old ones. The field is not final, and every
     * getBroadcast call in this class reads it.
     */
    public static int pendingIntentFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
    public static final String SHOW_ALARM_ON_LOCK_SCREEN = "show_alarm_on_lock_screen";
    public static int _timer_id_increase_10000 = 10000;
    public static final String DEVICE_FLIP_ACTION = "device_flip_action";
    /**
     * 1 × 60 × 1000 × 5 = 300,000 ms, which is five minutes.
     */
    public static long snooze5Min = 1 * 60 * 1000 * 5;
    public static String START_TIMER_IN_ADAPTER = "START_TIMER_IN_ADAPTER";
    public static String STOP_TIMER_IN_ADAPTER = "STOP_TIMER_IN_ADAPTER";
    public static final String MILLIS = "millis";
    public static final String VIEW_PAGER_ITEM = "view_pager_item";
    public static String STOP_HANDLERS = "STOP_HANDLERS";
    public static final String CATEGORY_MEAL = "category_meal";
    public static final String CATEGORY_EVENTS = "category_events";
    public static final String CATEGORY_EXERCISE = "category_exercise";
    public static final String CATEGORY_MEDICINE = "category_medicine";
    public static final String CATEGORY_IMPORTANT = "category_important";
    public static final String CATEGORY_BIRTHDAY = "category_birthday";
    public static int snoozeLimitDefault = 0;
    public static final String REMINDER_CATEGORIES = "reminder_categories";
    public static final String CATEGORY_DATES = "category_dates";
    public static final String SNOOZE_TIMER = "SNOOZE_TIMER";
    public static final String START_SNOOZE_TIMER = "START_SNOOZE_TIMER";
    public static final String SNOOZE_RUNNING = "snooze_running";
    public static final String UPDATE_SNOOZE_COUNTDOWN = "UPDATE_SNOOZE_COUNTDOWN";
    public static final String FROM_ACTIVITY = "from_activity";
    /**
     * Holds the platform Settings action that opens the draw-over-other-apps permission screen.
     */
    public static String overLayPermission = Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
    public static final String SNOOZE_END_TIME = "snooze_end_time";
    public static String dismissIntentService = "dismiss_service_intent";
    public static String privacyurl = "https://apps-developer.example/privacy";
    public static String privacyurl1 = "https://apps-developer.example/license";

    public static final String INDEX_OF_FULLSCREEN = "index_of_fullscreen";
    public static String AUTO_START = "AUTO_START";
    public static String OPEN_LANGUAGE_SCREEN_FROM = "";
    public static final String DISMISS_B4_60_MIn = "dismiss_b4_60_min";


    public static final String SELECTED_LANGUAGE = "selected_language";
    public static final String LANGUAGE_SELECTED_FIRST_TIME = "language_selected_first_time";
    public static final String SELECTED_LANGUAGE_INDEX = "selected_language_index";
    public static final String MAIN = "MAIN";
    public static final String SNOOZE_ACTION = "SNOOZE_ACTION";
    private static ProgressDialog pd;
    /**
     * Screen pixel size cached by getWidthHeight; both stay 0 until that method has run at least
     * once.
     */
    private static int width;
    private static int height;
    public static long aftercall_back_fill = 1;
    /**
     * These strings start as null, and nothing in this class assigns them.
     */
    public static String aftercall_native;
    public static String alarm_trigger_native;
    public static String native_language;
    public static String save_inter;
    public static String app_open;
    public static String home_banner;
    public static String set_alarm_native;
    public static String setalarm_banner;
    public static String reminder_banner;
    public static String setreminder_banner;
    public static String setwakeup_banner;
    public static String settimer_banner;
    public static String generalsetting_banner;
    public static String alarmtrigger_banner;
    public static boolean bypass_overlay = false;
    public static String is_bypass_overlay="is_bypass_overlay";
    public static final String NATIVE_LOADED1 = "native_ads_loaded1";
    public static final String NATIVE_FAILED1 = "native_ads_failed1";
    public static final String NATIVE_ADS_RECEIVER1 = "native_ads_receiver1";
    public static final String BANNER_ADS_RECEIVER = "banner_ads_receiver";
    public static final String BANNER_FAILED = "banner_ads_failed";
    public static final String NATIVE_ADS_RECEIVER = "native_ads_receiver";
    public static final String NATIVE_LOADED = "native_ads_loaded";
    public static final String NATIVE_FAILED = "native_ads_failed";
    public static long inter_flag = 1;
    public static long appopen_flag = 1;
    public static final String BANNER_LOADED="banner_ads_loaded";
    public static boolean isInterAdSeen = false;
    public static final String ACTION_APPLOVIN_READY = "action_applovin_ready";
    /**
     * Thin public entry point; the version checks and the foreground rule live in
     * startNextAlarmServiceNow.
     */
    public static void startNextAlarmService(Context context, AlarmListModel alarmListModel) {
        startNextAlarmServiceNow(context, alarmListModel);
    }

    /**
     * Appends one (title, URI string) pair per sound of the given RingtoneManager type to
     * soundList. If the cursor can't be obtained, the failure is logged and the list is left
     * unchanged. Rows whose URI is null or throws are skipped, and a row with an unreadable title
     * is still added with an empty title.
     */
    private static void addSoundsToList(Context context, ArrayList<StringPair> soundList, int type) {
        RingtoneManager ringtoneManager = new RingtoneManager(context);
        // The type has to be set before getCursor, because the cursor is built for the type in
        // effect at that moment.
        ringtoneManager.setType(type);
        Cursor cursor = null;

        try {
            cursor = ringtoneManager.getCursor();
        } catch (Exception e) {
            e.printStackTrace(); // Log it
        }

        if (cursor == null) {
            return;
        }

        try {
            while (cursor.moveToNext()) {
                String title = "";
                Uri uri = null;

                try {
                    // Column 1 is RingtoneManager.TITLE_COLUMN_INDEX, the title column of the
                    // ringtone cursor.
                    title = cursor.getString(1);
                } catch (RuntimeException e) {
                    // fallback in case column 1 is bad
                    try {
                        // getColumnIndex returns -1 for a missing column, which makes getString
                        // throw; that lands in the inner catch and leaves the title empty.
                        title = cursor.getString(cursor.getColumnIndex("title"));
                    } catch (Exception ex) {
                        title = "";
                    }
                }

                try {
                    // The URI is built from the cursor's current row, so this has to run before
                    // the next moveToNext.
                    uri = ringtoneManager.getRingtoneUri(cursor.getPosition());
                    if (uri == null) continue; // skip if ringtone is not valid
                } catch (RuntimeException e) {
                    Log.e("RingtoneManager", "Skipping inaccessible ringtone: " + e.getMessage());
                    continue; // skip inaccessible ringtone
                }

                soundList.add(new StringPair(title, String.valueOf(uri)));
            }
        } finally {
            // Runs even when a row throws out of the loop, so the cursor is released on every path
            // past the null check.
            cursor.close(); // Always close the cursor
        }
    }

    /**
     * Hands a computed trigger time to the listener; notifyAlarmMillisNow drops a null listener.
     */
    public static void notifyAlarmMillis(AlarmMillisListener callback, long time) {
        notifyAlarmMillisNow(callback, time);
    }

    /**
     * Computes the trigger with getAlarmMillis on the calling thread, then posts delivery to the
     * main looper. The listener therefore always runs on the main thread, whichever thread called
     * this.
     */
    public static void postAlarmMillis(Context context,
                                       Calendar calendar,
                                       int[] daysOfWeek,
                                       AlarmMillisListener callback) {
        postAlarmMillisNow(context, calendar, daysOfWeek, callback);
    }

    /**
     * Cancel existing alarm if any
     *
     * @param id The ID of the alarm to cancel
     */
    public static void cancelAlarm(Context context, int id) {
        Log.d("TAG", "cancelAlarm: " + id);
        Log.d("777", "cancelAlarm: " + id);
        // Same PendingIntent that was used when scheduling, but with cancel flag
        Intent intent = new Intent(context, AllAlarmReceiver.class);
        // PendingIntent lookup compares the request code, action and target class but not extras,
        // so the CANCEL_ALARM extra does not stop this from matching the scheduled one. The same
        // match also covers a timer that setTimerAlarm scheduled under this id, since it uses the
        // same action and receiver.
        intent.setAction(START_ALARM);
        intent.putExtra(NOTIFICATION_ID, id);
        intent.putExtra(CANCEL_ALARM, true); // So BroadcastReceiver knows it's a cancel

        // Uses the same request code and flags as setAlarm, setTeldaTix and setReminder.
        // Changing either one here would leave the scheduled alarm in place.
        PendingIntent pi = PendingIntent.getBroadcast(
                context,
                id,
                intent,
                pendingIntentFlags
        );

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Removes whatever alarm is registered with the matching PendingIntent; when nothing was
        // scheduled under this id the call has no effect.
        alarmManager.cancel(pi);
    }

    /**
     * Returns a wrapper whose resources use lang. A new configuration context is built only when
     * lang is non-empty and differs from the current primary language; otherwise the incoming
     * context is wrapped unchanged. Locale.setDefault also changes the JVM-wide default, which
     * affects later default-locale formatting such as the SimpleDateFormat helpers below. A null
     * lang throws NullPointerException on equals.
     */
    public static ContextWrapper changeLang(Context context, String lang) {
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();

        // From N (API 24) a configuration holds a locale list whose first entry is the primary
        // one; earlier versions only have the single locale field.
        Locale current = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? conf.getLocales().get(0)
                : conf.locale;

        if (!lang.equals("") && !current.getLanguage().equals(lang)) {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            conf.setLocale(locale);
            context = context.createConfigurationContext(conf);
        }
        return new ContextWrapper(context);
    }


    /**
     * Reformats an hour:minute string into two-digit 12-hour form, with no AM/PM marker: "9:05"
     * becomes "09:05". Text that does not parse gives null after the stack trace is printed.
     */
    public static String convertTo12HourFormat(String time24) {
        try {
            // Parse the input time string
            SimpleDateFormat inputFormat = new SimpleDateFormat("h:mm");
            // Format the output time as 12-hour format with leading zeros
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm");
            return outputFormat.format(inputFormat.parse(time24));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Pads the hour of a 24-hour time to two digits: "7:30" becomes "07:30" and "17:30" stays
     * "17:30". Returns null when the text does not parse.
     */
    @SuppressLint("SimpleDateFormat")
    public static String convertToDoubleDigitFormat(String time) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("H:mm");
            SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm");
            return outputFormat.format(inputFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Zero-pads to at least two Latin digits whatever the device locale: 5 gives "05", 12 gives
     * "12" and 123 gives "123".
     */
    public static String format(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /**
     * Parses hour:minute with the 1-to-12 hour field and no marker, so the parsed time counts as
     * AM: "7:30" gives "07:30 AM" in an English locale. The marker text follows the default
     * locale, and a parse failure returns null.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTo12HourWithAMPM(String time) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("h:mm");
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
            return outputFormat.format(inputFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Finds the next trigger time for a repeating alarm. days holds one pendingIntentFlags per weekday, in the
     * same order as R.array.weekNames, and a value of 1 means that weekday is enabled. The result
     * is always later than the current time, because at worst it gets one extra day added at the
     * end.
     */
    public static long getAlarmMillis(Context context, Calendar calendar, int[] days) {
        long selectedAlarmMillis = calendar.getTimeInMillis();
        long currentTimeMillis = System.currentTimeMillis();
        // getDay returns the weekday abbreviation at the start of Date.toString(). That
        // abbreviation must appear in R.array.weekNames for the search below to find today's
        // index.
        String currentDay = getDay(currentTimeMillis);
        String[] daysArray = context.getResources().getStringArray(R.array.weekNames);
        // Index of today in the weekday array. It stays 0 when no name matches, and the scan then
        // starts at index 0.
        int selectedAlarmDay = 0;
        boolean hasLooped = false;
        for (int i = 0; i < daysArray.length; i++) {
            if (currentDay.equals(daysArray[i])) {
                selectedAlarmDay = i;
                break;
            }
        }
        // Scans at most one full week, starting at today's index. Before the wrap, the day offset
        // from today is i - selectedAlarmDay. After the wrap, where i counts again from 0, the
        // offset is (days.length - selectedAlarmDay) + i. Example with 7 days and today at index
        // 3: index 5 is 2 days away, and index 1 after the wrap is 4 + 1 = 5 days away. An empty
        // days array makes the loop run zero times.
        for (int i = selectedAlarmDay; i < days.length + selectedAlarmDay; i++) {
            if (days[i % days.length] == 1) { // That day is enabled for alarm
                /*
                 * Next switch day occurred
                 * Increment the alarm time days
                 */
                if (hasLooped && selectedAlarmMillis <= currentTimeMillis) {
                    // Reached only after the wrap, while the caller's time is still not ahead of
                    // now. The offset is added to the calendar's own time, not to today's hour and
                    // minute. Example: with today at index 3 of 7 and only index 1 enabled, the
                    // alarm moves 5 days past the calendar value.
                    selectedAlarmMillis += ONE_DAY_MILLIS * ((days.length - selectedAlarmDay) + i);
                    break;
                } else {
                    /*
                     * If user set hr:minute earlier than current time set alarm for next day
                     * E.g. Suppose you set alarm for 6:00 (when current time 7:00) of MON, TUE, & WED
                     * It should be set for next week if today is WED
                     * So set it for next day i.e THURS
                     */
                    long millis = getCurrentHrMinMillis(selectedAlarmMillis);//var only for readability
                    // millis is today's date at the alarm's hour and minute, with seconds cut to
                    // 0. Example: today at index 2, index 4 enabled, alarm 06:00, now 07:00. 06:00
                    // today has passed, so at i = 4 the value becomes 06:00 plus 2 days, which is
                    // ahead of now, and the loop stops.
                    selectedAlarmMillis = millis + ONE_DAY_MILLIS * (hasLooped ? ((days.length - selectedAlarmDay) + i) : i - selectedAlarmDay);
                    if (selectedAlarmMillis > currentTimeMillis) {
                        break;
                    } else if (i == selectedAlarmDay && (selectedAlarmMillis == calendar.getTimeInMillis()) && (selectedAlarmMillis < currentTimeMillis)) {
                        selectedAlarmMillis += ONE_DAY_MILLIS * 7;
                    }
                }
            }

            // When today is not index 0, i is reset to -1 after the last index, so the next pass
            // continues at 0 and checks the days before today. With today at index 0, one straight
            // pass already covers every index, so no wrap is made.
            if (selectedAlarmDay != 0 && i == days.length - 1 && !hasLooped) {
                hasLooped = true;
                i = -1;
            }
            // The wrapped pass ends on today's index, so that index is checked twice: first with
            // offset 0 and then with offset days.length, one week later.
            if (i == selectedAlarmDay && hasLooped) {
                break;
            }
        }

        // Fallback for a value still not ahead of now, for example when no weekday is set to 1 and
        // the caller's time has passed; one day is added, once.
        if (selectedAlarmMillis <= currentTimeMillis) {
            selectedAlarmMillis += ONE_DAY_MILLIS;
        }
        return selectedAlarmMillis;
    }

    /**
     * Starts a new thread for each call. getAlarmMillis runs on that thread, and the result
     * reaches the listener later on the main thread, so callers can't rely on it when this
     * returns.
     */
    public static void getAlarmMillisAsync(Context context, Calendar calendar, int[] days, AlarmMillisListener callback) {
        new Thread(() -> postAlarmMillis(context, calendar, days, callback)).start();
    }

    /**
     * Keeps only the hour and minute of alarmMillis, read back through getHrMinFromMillis, and
     * puts them on today's date with seconds and milliseconds at 0. Example: a value three days
     * back at 06:30:15 gives today at 06:30:00.000. Both steps use the default time zone.
     */
    public static long getCurrentHrMinMillis(long alarmMillis) {
        String[] times = getHrMinFromMillis(alarmMillis).split(":");
        int hours = Integer.parseInt(times[0]);
        int minutes = Integer.parseInt(times[1]);

        Calendar then = Calendar.getInstance();
        then.set(Calendar.HOUR_OF_DAY, hours);
        then.set(Calendar.MINUTE, minutes);
        then.set(Calendar.SECOND, 0);
        then.set(Calendar.MILLISECOND, 0);
        Log.d("TAG", "CurrentHrMinMillis: " + then.getTimeInMillis());
        return then.getTimeInMillis();
    }

    /**
     * Returns the first space-separated token of Date.toString(), the weekday abbreviation, in the
     * default time zone.
     */
    public static String getDay(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Log.d("TAG", "getDay: " + then.getTime().toString().split(" ")[0]);

        return then.getTime().toString().split(" ")[0];
    }

    /**
     * Formats as weekday abbreviation, a comma, month abbreviation and the unpadded day of month,
     * using the default locale.
     */
    public static String getDayMonthDate(long millis) {
        Date date = new Date();
        date.setTime(millis);
        SimpleDateFormat df = new SimpleDateFormat("EEE, MMM d");
        return df.format(date);
    }

    /**
     * Collects alarm sounds first and ringtones after, in one list. Below Q (API 29), an
     * IllegalArgumentException or SecurityException is caught here and the list keeps whatever was
     * added before it. From Q on, such an exception is not caught at this level.
     */
    public static ArrayList<StringPair> getDeviceRingtones(Context context) {
        ArrayList<StringPair> rtList = new ArrayList<>();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                addSoundsToList(context, rtList, RingtoneManager.TYPE_ALARM);
                addSoundsToList(context, rtList, RingtoneManager.TYPE_RINGTONE);
            } catch (IllegalArgumentException | SecurityException e) {
                Log.e("RingtoneAccess", "SecurityException while accessing ringtones: " + e.getMessage());
            }
        } else {
            addSoundsToList(context, rtList, RingtoneManager.TYPE_ALARM);
            addSoundsToList(context, rtList, RingtoneManager.TYPE_RINGTONE);
        }

        return rtList;
    }

    public static ArrayList<StringPair> getDeviceRingtones1(Context context) {
        ArrayList<StringPair> rtList = new ArrayList<>();
        // The first entry is always the system default alarm sound under the localized default
        // name, ahead of any device sound.
        rtList.add(new StringPair(context.getString(R.string._default_name), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString()));
        RingtoneManager ringtoneManager = new RingtoneManager(context);
        // Both type bits in one mask give a single cursor that holds ringtones and alarm sounds
        // together.
        ringtoneManager.setType(RingtoneManager.TYPE_RINGTONE | RingtoneManager.TYPE_ALARM);
        @SuppressLint("Range") Cursor alarmCursor = ringtoneManager.getCursor();
        if (alarmCursor != null) {
            while (alarmCursor.moveToNext()) {
                String notificationTitle;
                try {
                    notificationTitle = alarmCursor.getString(1);
                } catch (IllegalArgumentException e){
                    // Fallback title read from the MediaStore title column. getColumnIndexOrThrow
                    // throws IllegalArgumentException when the column is absent, and that
                    // exception is not caught here.
                    notificationTitle = alarmCursor.getString(alarmCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                }
                Uri notificationUri = ringtoneManager.getRingtoneUri(alarmCursor.getPosition());
                Log.d("Ringtone", "getDeviceRingtones: " + notificationTitle + " , " + notificationUri);
                Log.d("Ringtone", "getDeviceRingtones: " + notificationTitle + " , " + notificationUri);
                // Grants read access on each sound URI to the app's own package.
                context.grantUriPermission(context.getPackageName(), notificationUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                rtList.add(new StringPair(notificationTitle, String.valueOf(notificationUri)));
            }
            alarmCursor.close();
        }
        return rtList;
    }

    public static int getHeight() {
        return height;
    }

    /**
     * Formats as zero-padded 24-hour "HH:mm" in the default time zone: 6:05 in the morning gives
     * "06:05". getCurrentHrMinMillis parses this back by splitting on the colon.
     */
    public static String getHrMinFromMillis(long millis) {
        DateFormat formatter = new SimpleDateFormat("HH:mm");
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Log.d("TAG", "getHrMinFromMillis: " + then.getTime());
        return formatter.format(then.getTime());
    }

    /**
     * Returns the earlier of the two times that are strictly after now, the only one if just one
     * is, or -1 when neither is. With now = 1000: (500, 2000) gives 2000, (1500, 2000) gives 1500
     * and (500, 900) gives -1. A time equal to now counts as passed.
     */
    public static long getNearestUpcomingTime(long alarmTime1, long alarmTime2) {
        long currentTime = System.currentTimeMillis();
        boolean isAlarmTime1Valid = alarmTime1 > currentTime;
        boolean isAlarmTime2Valid = alarmTime2 > currentTime;

        if (isAlarmTime1Valid && isAlarmTime2Valid) {
            return alarmTime1 < alarmTime2 ? alarmTime1 : alarmTime2;
        } else if (isAlarmTime1Valid) {
            return alarmTime1;
        } else if (isAlarmTime2Valid) {
            return alarmTime2;
        } else {
            return -1;
        }
    }

    /**
     * Splits a duration into seconds, minutes and hours, each taken modulo its unit, so hours wrap
     * at 24 and whole days are dropped. Example: 3,725,000 ms is 1 h 2 min 5 s, giving "1 hour 2
     * minute 5 seconds" when isFromOld is true and "1 hr 2 min 5 sec" otherwise. Leading zero
     * units are left out, so 65,000 ms gives "1 minute 5 seconds".
     */
    public static String getRingTime(long millis, boolean isFromOld) {
        String ringTime = "";
        int seconds = (int) (millis / 1000) % 60;
        int minutes = (int) ((millis / (1000 * 60)) % 60);
        int hours = (int) ((millis / (1000 * 60 * 60)) % 24);

        if (isFromOld) {
            if (hours > 0) {
                ringTime = hours + " hour " + minutes + " minute" + " " + seconds + " seconds";
            } else if (minutes > 0) {
                ringTime = minutes + " minute" + " " + seconds + " seconds";
            } else {
                // Only the seconds-only case chooses between singular and plural, and 0 and 1 both
                // give "second".
                if (seconds > 1) {
                    ringTime = seconds + " seconds";
                } else {
                    ringTime = seconds + " second";
                }

            }
        } else {
            if (hours > 0) {
                ringTime = hours + " hr " + minutes + " min" + " " + seconds + " sec";
            } else if (minutes > 0) {
                ringTime = minutes + " min" + " " + seconds + " sec";
            } else {
                ringTime = seconds + " sec";
            }
        }
        return ringTime;
    }

    public static int getWidth() {
        return width;
    }

    /**
     * The context is cast to Activity, so any other context throws ClassCastException. The
     * measured pixel size is kept in the static fields that getWidth and getHeight return.
     */
    public static void getWidthHeight(Context mOwnerActivity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mOwnerActivity).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
    }

    /**
     * Strictly after: a target equal to the current time counts as not yet passed.
     */
    public static boolean hasTimePassed(long targetTimeMillis) {
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis > targetTimeMillis;
    }

    /**
     * Builds a copy of the model and schedules it only when the copy is switched ON. When type is 0
     * the copy is named as a bedtime alarm, otherwise as a wake-up alarm. The snooze settings are
     * not copied, so the copy keeps the model's default values.
     */
    public static void insertBedWakeUpTimeAlarm(AlarmListModel model, int type, Context context, boolean bb4BedAlarm) {
        AlarmListModel alarmListModel = new AlarmListModel();
        // The copy keeps the source id, so its PendingIntents use the same request codes and
        // replace any alarm already scheduled under them.
        alarmListModel.setId(model.getId());
        alarmListModel.setAlarmOfName(type == 0 ? context.getString(R.string._bedtime1) : context.getString(R.string._wake_up1));
        alarmListModel.setAlarmAmPM(model.getAlarmAmPM());
        alarmListModel.setAlarmOnOff(model.getAlarmOnOff());
        alarmListModel.setAlarmTimeInMillis(model.getAlarmTimeInMillis());
        alarmListModel.setAlarmDays(model.getAlarmDays());
        alarmListModel.setAlarmVibrate(model.getAlarmVibrate());
        if (model.getAlarmOnOff().equals("ON")) {
            // Scheduled as a bed or wake-up alarm. The bedtime flag is true only for type 0, and a
            // true bb4BedAlarm suppresses the id + 15 early notice in setTeldaTix.
            setTeldaTix(context, alarmListModel, true, type == 0, bb4BedAlarm);
        }
    }

    /**
     * True only when a running process named exactly like the package reports foreground
     * importance; a null process list gives false. Processes whose name differs from the package
     * name are not matched.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressLint("RestrictedApi") List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike isAppOnForeground, any importance counts here; a process with the package's name only
     * has to be listed.
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager mngr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        @SuppressLint("RestrictedApi") List<ActivityManager.RunningAppProcessInfo> taskList = mngr.getRunningAppProcesses();
        if (taskList != null) {
            for (int i = 0; i < taskList.size(); i++) {
                if (taskList.get(i).processName.equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches the fully qualified class name against the running-service list. getRunningServices
     * is deprecated and, from Android 8, reports only the caller's own services, which still
     * covers checks on this app's service classes.
     */
    public static boolean isMyServiceRunning(Context mContext, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks for the reminder id in StartApplication.nIDs. When it is present, an explicit dismiss
     * broadcast goes to AllAlarmReceiver for that id with the 15-minute flag cleared; when it is
     * absent, nothing is sent.
     */
    public static void isReminderTriggering(Context context, ReminderListModel reminderListModel) {
        boolean isServiceRunning = false;
        for (int i : StartApplication.nIDs) {
            if (reminderListModel.getId() == i) {
                isServiceRunning = true;
                break;
            }
        }
        if (isServiceRunning) {
            Intent intent = new Intent(context, AllAlarmReceiver.class);
            intent.setAction(context.getString(R.string._dismiss_notification));
            intent.putExtra(CLICK, DISMISS);
            intent.putExtra(BEFORE_15MIN_NOTIFICATION, false);
            intent.putExtra(NOTIFICATION_ID, reminderListModel.getId());
            context.sendBroadcast(intent);
        }
    }

    /**
     * Matches by class-name substring and message text rather than by type, so no compile-time
     * reference to those platform exception classes is needed. A null message is treated as empty
     * so that contains does not throw.
     */
    public static boolean isServiceException(Throwable t) {
        String exceptionName = t.getClass().getName();
        String message = t.getMessage();
        if (message == null) {
            message = "";
        }
        return exceptionName.contains("StartForegroundCalledOnStoppedServiceException") ||
                exceptionName.contains("RemoteServiceException") ||
                exceptionName.contains("ForegroundServiceDidNotStartInTimeException") ||
                message.contains("Context.startForegroundService() did not then call");
    }

    public static boolean isSystemAlertWindowEnabled(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // False only on a low-RAM device running Q (API 29) or later; every other combination
        // gives true.
        return !activityManager.isLowRamDevice() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /**
     * Delivers on whatever thread calls it; postAlarmMillisNow makes that the main thread.
     */
    private static void notifyAlarmMillisNow(AlarmMillisListener callback, long time) {
        // A null callback is ignored.
        if (callback != null) callback.applyMillis(time);
    }

    private static void postAlarmMillisNow(Context context,
                                           Calendar calendar,
                                           int[] daysOfWeek,
                                           AlarmMillisListener callback) {
        // The whole computation, including the resource lookup, runs on the calling thread; only
        // delivery moves to the main thread.
        long alarmTime = getAlarmMillis(context, calendar, daysOfWeek);
        new Handler(Looper.getMainLooper())
                .post(() -> notifyAlarmMillis(callback, alarmTime));
    }

    /**
     * Attaches the alarm model as an extra for the service. From S (API 31) the service starts
     * only while the app is in the foreground, and otherwise nothing happens. O through R start it
     * through ServiceStarter unconditionally, and older versions use a plain startService.
     */
    private static void startNextAlarmServiceNow(Context context, AlarmListModel alarmListModel) {
        Intent intent = new Intent(context, NextAlarmNotiService.class).putExtra(ALARM_MODEL, alarmListModel);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (AllAlarmReceiver.isAppInForeground(context)) {
                ServiceStarter.start(context, intent);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceStarter.start(context, intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Tries the store app's market scheme first and falls back to the web page when no activity
     * can open it. Only the first launch is inside the try, so a missing handler for the web link
     * throws to the caller.
     */
    public static void rateUs(Context context) {
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Schedules the main alarm under request code id. When the dismiss-before-60-minutes setting
     * is on and the alarm lies ahead, it also schedules a notice under id + 60, one hour earlier.
     * Both go to AllAlarmReceiver with action START_ALARM, so cancelAlarm(id) and cancelAlarm(id +
     * 60) remove them.
     */
    public static void setAlarm(Context context, AlarmListModel alarmListModel) {
        PendingIntent pendingIntentBefore60Min;

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AllAlarmReceiver.class);
        intent.setAction(START_ALARM);
        Log.e("777", "NOTIFICATION_ID :" + alarmListModel.getId());
        intent.putExtra(NOTIFICATION_ID, alarmListModel.getId());
        intent.putExtra(ALARM_NAME, alarmListModel.getAlarmOfName());
        intent.putExtra(MILLIS, alarmListModel.getAlarmTimeInMillis());
        intent.putExtra(DAYS, Arrays.toString(alarmListModel.getAlarmDays()));
        intent.putExtra(VIBRATE, alarmListModel.getAlarmVibrate());
        intent.putExtra(AM_PM, alarmListModel.getAlarmAmPM());
        intent.putExtra(IS_FROM, ALARM);
        intent.putExtra(IS_SNOOZE, alarmListModel.isAlarmSnooze());
        intent.putExtra(SNOOZE_TIMES, alarmListModel.getAlarmSnoozeTime());
        intent.putExtra(SNOOZE_LIMIT, alarmListModel.getAlarmSnoozeLimit());
        intent.putExtra(SNOOZE_COUNT, alarmListModel.getAlarmSnoozeCount());
        intent.putExtra(BED_WAKEUP_TIME_ALARM, false);
        intent.putExtra(BEFORE_15MIN_NOTIFICATION, false);
        intent.putExtra(BEFORE_60MIN_NOTIFICATION, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The system takes its copy of the intent here, so editing the same Intent object further
        // down changes only the second PendingIntent.
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, alarmListModel.getId(), intent, pendingIntentFlags);
        // From M (API 23) setAlarmClock is used, which fires at the exact time even in idle; older
        // versions use a plain RTC_WAKEUP alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(alarmListModel.getAlarmTimeInMillis(), alarmPendingIntent);
            am.setAlarmClock(info, alarmPendingIntent);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, alarmListModel.getAlarmTimeInMillis(), alarmPendingIntent);
        }
        // The future check keeps an alarm that has already passed from getting the extra notice;
        // the main alarm above is scheduled either way.
        if (StartApplication.getInstance().getDismissB4_60Min() && alarmListModel.getAlarmTimeInMillis() > System.currentTimeMillis()) { // dismissB4_60Min
            int id = alarmListModel.getId() + 60;
            // Example: an alarm at 07:00 gets its notice at 06:00, 3,600,000 ms earlier. If the
            // alarm is less than an hour away, this time has already passed, and AlarmManager
            // delivers a past alarm at once.
            long time = alarmListModel.getAlarmTimeInMillis() - (60 * 60 * 1000);

            // Only the request code, NOTIFICATION_ID and the 60-minute flag differ from the main
            // intent; the other extras stay as set above.
            intent.putExtra(NOTIFICATION_ID, id);
            intent.putExtra(BEFORE_60MIN_NOTIFICATION, true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingIntentBefore60Min = PendingIntent.getBroadcast(context, id, intent, pendingIntentFlags);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(time, pendingIntentBefore60Min);
                am.setAlarmClock(info, pendingIntentBefore60Min);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, time, pendingIntentBefore60Min);
            }
        }
        // Refreshes the next-alarm notice. A failure there is printed and swallowed, so the alarm
        // just scheduled stays in place.
        if (StartApplication.getInstance().getShowNextAlarm()) {
            try {
                showNextAlarmNotification(context, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setStatusBarIcon(context);
    }

    /**
     * Schedules up to three alarms for a bed or wake-up alarm. An early notice goes under id + 15,
     * beforeTime minutes ahead, only when bedTime is true and bb4BedAlarm is false. The main alarm
     * goes under id. A notice under id + 60, one hour ahead, is added when the 60-minute setting
     * is on and the alarm lies ahead. All three share action START_ALARM, target AllAlarmReceiver
     * and carry IS_FROM BEDTIME.
     */
    public static void setTeldaTix(Context context, AlarmListModel alarmListModel,
                                       boolean bedWakeupTimeAlarm, boolean bedTime, boolean bb4BedAlarm) {

        /*
        **if is b4 bedTime*/
        if (bedTime && !bb4BedAlarm) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AllAlarmReceiver.class);
            intent.setAction(START_ALARM);
            String alarmName = alarmListModel.getAlarmOfName();
            // A name that matches either bedtime string is replaced by the early-notice message;
            // any other name passes through. The single | evaluates both equals calls but gives
            // the same result as ||.
            alarmName = (alarmName.equals(context.getString(R.string.bedtime_reminder)) | alarmName.equals(context.getString(R.string._bedtime1))) ? context.getString(R.string._msg_for_b4_bedtime) : alarmName;

            // The extra and the request code both use id + 15, so cancelAlarm(id + 15) finds this
            // notice.
            intent.putExtra(NOTIFICATION_ID, alarmListModel.getId() + 15);
            intent.putExtra(ALARM_NAME, alarmName);
            intent.putExtra(MILLIS, alarmListModel.getAlarmTimeInMillis());
            intent.putExtra(DAYS, Arrays.toString(alarmListModel.getAlarmDays()));
            intent.putExtra(VIBRATE, alarmListModel.getAlarmVibrate());
            intent.putExtra(AM_PM, alarmListModel.getAlarmAmPM());
            intent.putExtra(IS_FROM, BEDTIME);
            intent.putExtra(BED_WAKEUP_TIME_ALARM, true);
            intent.putExtra(BEFORE_15MIN_NOTIFICATION, true);
            intent.putExtra(BEFORE_60MIN_NOTIFICATION, false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // beforeTime is treated as minutes: below it is multiplied by 60 and then by 1000L,
            // and the L makes the last step long. Example: 15 gives 900,000 ms, so an alarm at
            // 22:00 gets its notice at 21:45.
            int beforeTime = StartApplication.startApp.getBeforeTime();

            PendingIntent bedWakeUpTimePendingIntent = PendingIntent.getBroadcast(context, alarmListModel.getId() + 15, intent, pendingIntentFlags);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(alarmListModel.getAlarmTimeInMillis() - (beforeTime * 60 * 1000L), bedWakeUpTimePendingIntent);
                am.setAlarmClock(info, bedWakeUpTimePendingIntent);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, alarmListModel.getAlarmTimeInMillis() - (beforeTime * 60 * 1000L), bedWakeUpTimePendingIntent);
            }
        }

        /*
         ** alarm trigger intent
         */
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AllAlarmReceiver.class);
        intent.setAction(START_ALARM);
        intent.putExtra(NOTIFICATION_ID, alarmListModel.getId());
        intent.putExtra(ALARM_NAME, alarmListModel.getAlarmOfName());
        intent.putExtra(MILLIS, alarmListModel.getAlarmTimeInMillis());
        intent.putExtra(DAYS, Arrays.toString(alarmListModel.getAlarmDays()));
        intent.putExtra(VIBRATE, alarmListModel.getAlarmVibrate());
        intent.putExtra(AM_PM, alarmListModel.getAlarmAmPM());
        intent.putExtra(IS_FROM, BEDTIME);
        intent.putExtra(IS_SNOOZE, alarmListModel.isAlarmSnooze());
        intent.putExtra(SNOOZE_TIMES, alarmListModel.getAlarmSnoozeTime());
        intent.putExtra(SNOOZE_LIMIT, alarmListModel.getAlarmSnoozeLimit());
        intent.putExtra(SNOOZE_COUNT, alarmListModel.getAlarmSnoozeCount());
        intent.putExtra(BED_WAKEUP_TIME_ALARM, bedWakeupTimeAlarm);
        intent.putExtra(BEFORE_15MIN_NOTIFICATION, bedTime);
        intent.putExtra(BEFORE_60MIN_NOTIFICATION, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        // Uses the same request code id as setAlarm and cancelAlarm, so this replaces any alarm
        // already pending under that id.
        PendingIntent bedWakeUpTimePendingIntent = PendingIntent.getBroadcast(context, alarmListModel.getId(), intent, pendingIntentFlags);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(alarmListModel.getAlarmTimeInMillis(), bedWakeUpTimePendingIntent);
            am.setAlarmClock(info, bedWakeUpTimePendingIntent);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, alarmListModel.getAlarmTimeInMillis(), bedWakeUpTimePendingIntent);
        }


        if (StartApplication.getInstance().getDismissB4_60Min() && alarmListModel.getAlarmTimeInMillis() > System.currentTimeMillis()) { // dismissB4_60Min
            int id = alarmListModel.getId() + 60;
            long time = alarmListModel.getAlarmTimeInMillis() - (60 * 60 * 1000);

            intent.putExtra(NOTIFICATION_ID, id);
            intent.putExtra(BEFORE_60MIN_NOTIFICATION, true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The id + 60 intent reuses the main intent with only NOTIFICATION_ID and the
            // 60-minute flag changed. The main PendingIntent was created earlier, so it keeps the
            // earlier extras.
            bedWakeUpTimePendingIntent = PendingIntent.getBroadcast(context, id, intent, pendingIntentFlags);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(time, bedWakeUpTimePendingIntent);
                am.setAlarmClock(info, bedWakeUpTimePendingIntent);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, time, bedWakeUpTimePendingIntent);
            }
        }
        if (StartApplication.getInstance().getShowNextAlarm()) {
            try {
                showNextAlarmNotification(context, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setStatusBarIcon(context);
    }

    /**
     * Sets the hour wheel range: 24-hour mode gives 0 to 23, 12-hour mode gives 1 to 12, and a
     * reminder wheel always gives 0 to 12 whatever the format.
     */
    public static void setHourFormat(NumberPicker wheelPicker, boolean isForReminder) {
        wheelPicker.setMinValue(StartApplication.getInstance().get24HourFormat() || isForReminder ? 0 : 1);
        wheelPicker.setMaxValue(StartApplication.getInstance().get24HourFormat() && !isForReminder ? 23 : 12);
        wheelPicker.setFormatter(new NumberPickerFormatter(0));
    }

    /**
     * Shared by minute and second wheels, both 0 to 59.
     */
    public static void setMinuteSecFormat(NumberPicker wheelPicker) {
        wheelPicker.setMinValue(0);
        wheelPicker.setMaxValue(59);
        wheelPicker.setFormatter(new NumberPickerFormatter(1));
    }

    /**
     * For a reminder time that is not ahead of now, this does nothing at all: no alarm, no notice
     * refresh and no alarm-changed broadcast.
     */
    public static void setReminder(Context context, ReminderListModel reminderListModel) {
        if (reminderListModel.getReminderMillis() > System.currentTimeMillis()) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AllAlarmReceiver.class);
            intent.setAction(START_ALARM);
            Log.e("TAG", "NOTIFICATION_ID :" + reminderListModel.getId());
            intent.putExtra(NOTIFICATION_ID, reminderListModel.getId());
            // Joins category, name and a fixed suffix with ':' between them: category Meal and
            // name Lunch give "Meal:Lunch:reminder".
            intent.putExtra(ALARM_NAME, reminderListModel.getReminderCategory() + ":" + reminderListModel.getReminderName() + ":reminder");
            intent.putExtra(MILLIS, reminderListModel.getReminderMillis());
            // The cast picks the String[] overload of putExtra; a bare null would match several
            // overloads and not compile.
            intent.putExtra(DAYS, (String[]) null);
            intent.putExtra(VIBRATE, reminderListModel.getReminderVibrate());
            intent.putExtra(AM_PM, reminderListModel.getReminderAmPm());
            intent.putExtra(IS_FROM, REMINDER);
            // Reminders are scheduled with snoozing off and carry none of the snooze extras that
            // alarms send.
            intent.putExtra(IS_SNOOZE, false);
            intent.putExtra(BED_WAKEUP_TIME_ALARM, false);
            intent.putExtra(BEFORE_15MIN_NOTIFICATION, false);
            intent.putExtra(BEFORE_60MIN_NOTIFICATION, false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Reminder ids share the request-code space with alarms and timers: equal ids map to
            // the same PendingIntent, and the newer schedule replaces the older one.
            PendingIntent reminderPendingIntent = PendingIntent.getBroadcast(context, reminderListModel.getId(), intent, pendingIntentFlags);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(reminderListModel.getReminderMillis(), reminderPendingIntent);
                am.setAlarmClock(info, reminderPendingIntent);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, reminderListModel.getReminderMillis(), reminderPendingIntent);
            }


            if (StartApplication.getInstance().getDismissB4_60Min() && reminderListModel.getReminderMillis() > System.currentTimeMillis()) { // dismissB4_60Min
                int id = reminderListModel.getId() + 60;
                long time = reminderListModel.getReminderMillis() - (60 * 60 * 1000);

                intent.putExtra(NOTIFICATION_ID, id);
                intent.putExtra(BEFORE_60MIN_NOTIFICATION, true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                reminderPendingIntent = PendingIntent.getBroadcast(context, id, intent, pendingIntentFlags);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(time, reminderPendingIntent);
                    am.setAlarmClock(info, reminderPendingIntent);
                } else {
                    am.set(AlarmManager.RTC_WAKEUP, time, reminderPendingIntent);
                }
            }

            if (StartApplication.getInstance().getShowNextAlarm()) {
                try {
                    showNextAlarmNotification(context, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            setStatusBarIcon(context);
        }
    }

    /*
     * set status bar colour
     * */
    public static void setStatusBarDrawable(Activity reference, Drawable drawable) {
        if (reference == null) {
            return;
        }
        Window window = reference.getWindow();

        // let the window draw the system bar backgrounds:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);//set status background transparent
        window.setBackgroundDrawable(drawable);
    }

    /**
     * Sends the implicit ALARM_CHANGED action with alarmSet true. setAlarm, setTeldaTix and
     * setReminder call it after scheduling; setTimerAlarm does not.
     */
    private static void setStatusBarIcon(Context context) {
        Intent alarmChangedIntent = new Intent("android.intent.action.ALARM_CHANGED");
        alarmChangedIntent.putExtra("alarmSet", true);
        context.sendBroadcast(alarmChangedIntent);
    }

    /**
     * Schedules a timer end under request code id. Unlike the alarm paths, it adds no early
     * notices, sends no alarm-changed broadcast and leaves the next-alarm notice untouched.
     */
    public static void setTimerAlarm(Context context, int id, long millis, int position) {
        Log.d("TAG", "setTimerAlarm:id = " + id + " , millis = " + millis);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AllAlarmReceiver.class);
        intent.setAction(START_ALARM);
        intent.putExtra(NOTIFICATION_ID, id);
        intent.putExtra(ALARM_NAME, context.getString(R.string._times_up));
        intent.putExtra(MILLIS, -100L);
        intent.putExtra(DAYS, (String[]) null);
        intent.putExtra(VIBRATE, true);
        intent.putExtra(IS_FROM, TIMER);
        intent.putExtra(POSITION, position);
        intent.putExtra(BED_WAKEUP_TIME_ALARM, false);
        intent.putExtra(BEFORE_15MIN_NOTIFICATION, false);

        // The version check in the condition below short-circuits, so canScheduleExactAlarms,
        // which exists only from S (API 31), is never called on older versions.
        // setExactAndAllowWhileIdle fires at the given time even in idle, while a plain set lets
        // the system defer delivery.
        PendingIntent timerPendingIntent = PendingIntent.getBroadcast(context, id, intent, pendingIntentFlags);
        // A timer uses an exact alarm where the app may set one (a plain set otherwise), not
        // setAlarmClock, so it shows no alarm-clock indicator.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || am.canScheduleExactAlarms()) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, timerPendingIntent);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, millis, timerPendingIntent);
        }
    }

    /**
     * Builds a plain-text share that holds the store link for this package and shows a chooser.
     * Any exception while launching is printed and swallowed.
     */
    public static void shareApp(Context context) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            String shareMessage = "\n" + "Alarm & Reminder - Sleep Clock "
                    + " \n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n\n";
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);


            context.startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores fromAlarm in StartApplication, then loads the next alarm from ClockDatabase. With no
     * next alarm, the service is stopped if it is running. Otherwise a running service is always
     * stopped first. When fromAlarm is true, the service starts again 1000 ms later on the main
     * thread with the model loaded now; when it is false, the service stays stopped.
     */
    public static void showNextAlarmNotification(Context context, boolean fromAlarm) {
        StartApplication.setShowNextAlarm(fromAlarm);
        AlarmListModel nextAlarm = ClockDatabase.getInstance(context).getNextAlarm();
        if (nextAlarm == null) {
            if (isMyServiceRunning(context, NextAlarmNotiService.class)) {
                stopNextAlarmService_Notification(context);
            }
            return;
        }

        if (isMyServiceRunning(context, NextAlarmNotiService.class)) {
            stopNextAlarmService_Notification(context);
        }
        if (fromAlarm) {
            // start the next alarm service after a short delay
            new Handler(Looper.getMainLooper()).postDelayed(() -> startNextAlarmService(context, nextAlarm), 1000);
        } else {
            if (isMyServiceRunning(context, NextAlarmNotiService.class))
                stopNextAlarmService_Notification(context);
        }
    }

    /**
     * The notification is cancelled even when the service was not running, so a leftover notice
     * under NEXT_ALARM_NOTIFY_ID is removed either way.
     */
    public static void stopNextAlarmService_Notification(Context context) {
        if (HelperUtil.isMyServiceRunning(context, NextAlarmNotiService.class)) {
            context.stopService(new Intent(context, NextAlarmNotiService.class));
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NEXT_ALARM_NOTIFY_ID);
    }

    /**
     * Turns "H:M:S" into milliseconds: "01:02:03" gives (3600 + 120 + 3) × 1000 = 3,723,000. The
     * product is computed in int before widening to long, so totals past Integer.MAX_VALUE ms
     * (about 596 hours) wrap around. Fewer than three parts throws ArrayIndexOutOfBoundsException,
     * and a non-numeric part throws NumberFormatException.
     */
    public static long timeConversion(String timeString) {
        // Split the time string into hours, minutes, and seconds
        String[] timeParts = timeString.split(":");

        // Parse the hours, minutes, and seconds
        int hours = Integer.parseInt(timeParts[0]);
        int minutes = Integer.parseInt(timeParts[1]);
        int seconds = Integer.parseInt(timeParts[2]);

        // Calculate the total milliseconds
        long totalMilliseconds = ((hours * 3600) + (minutes * 60) + seconds) * 1000;
        Log.d("TAG", "timeConversion:Milliseconds: " + totalMilliseconds);

        return totalMilliseconds;
    }


    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancelling id first clears any earlier schedule under that request code. On the ON path,
     * setTeldaTix then schedules id + 15 only for type 0, and id + 60 only when the 60-minute
     * setting is on and the alarm time is still ahead.
     */
    public static void updateBedWakeUpTimeAlarm(AlarmListModel model, int type, Context context) {
        // cancel existing teldaTix
        HelperUtil.cancelAlarm( context, model.getId());

        // The main alarm is always cancelled first. When the alarm is OFF, the id + 15
        // before-bedtime notice and the id + 60 upcoming-alarm notice are cancelled as well,
        // while ON reschedules them.
        if (model.getAlarmOnOff().equals("ON"))
            setTeldaTix(context, model, true, type == 0, false);
        else {
            HelperUtil.cancelAlarm( context, model.getId() + 15);
            HelperUtil.cancelAlarm( context, model.getId() + 60);
        }
    }

    /**
     * Reads the saved language (ENGLISH when unset), lowercases it and applies it to this
     * context's resources in place, then calls onConfigurationChanged. The context is cast to
     * Activity, so any other context type throws ClassCastException. Unlike changeLang, this
     * applies even when the language is unchanged and leaves the JVM default locale alone.
     */
    public static void updateLang(Context context) {
        PreferenceStore.getInstance(context);
        String lang = PreferenceStore.sharedPreferences.getString(SELECTED_LANGUAGE, ENGLISH);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        Locale locale = new Locale(lang.toLowerCase());
        conf.setLocale(locale);
        res.updateConfiguration(conf, dm);
        ((Activity) context).onConfigurationChanged(conf);
    }

    /**
     * Minutes since midnight for a 24-hour time: 7:30 gives 450 and 23:59 gives 1439. No range
     * check is made.
     */
    public static int convertToMinutes(int hour, int minute) {
        return hour * 60 + minute;
    }
}
