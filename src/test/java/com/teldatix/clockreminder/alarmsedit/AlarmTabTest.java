/*
 * Tests of the Alarm tab list and the alarm editor, driven through clicks and checked in three
 * places: the rows as laid out on screen, the alarm stored in ClockDatabase, and the AlarmManager
 * alarm clock held for the alarm's id. Each test first fixes local time with nowIs, then builds
 * stored alarms with alarm and the at helper, so expected trigger times come from the same local
 * clock the app reads. The app's worker threads are waited on with until, which idles the main
 * looper between short sleeps. The default time zone is saved before each test and restored after
 * it, because nowIs changes it for the whole JVM.
 */
package com.teldatix.clockreminder.alarmsedit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.Activity.AlarmAddActivity;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Activity.RepeatDaysActivity;
import com.teldatix.clockreminder.Activity.SnoozeAlarmActivity;
import com.teldatix.clockreminder.AppTest;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Receiver.AllAlarmReceiver;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import alarm.ui.AlarmFragment;
import app.timer.AlarmTabViewHolder;

/**
 * The Alarm tab (page 0 of MainActivity) and the alarm editor. The app reads the wall clock
 * through System.currentTimeMillis and Calendar, which Robolectric does not drive; each test
 * picks its weekday and hour by giving the default time zone the offset that makes "now" that
 * local time.
 */
public class AlarmTabTest extends AppTest {
    /**
     * Indexes into R.array.weekNames, which starts on Monday; they also match the seven-slot day
     * arrays below, where slot 0 is Monday and slot 6 is Sunday.
     */
    private static final int MON = 0, WED = 2, SAT = 5, SUN = 6;

    /**
     * The default zone in force before the test, put back in restoreZone.
     */
    private TimeZone zone;
    private Application app;

    @Before
    public void keepZone() {
        zone = TimeZone.getDefault();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Makes the local time now the coming weekday (index in R.array.weekNames) at hour:minute. */
    private static void nowIs(int weekIndex, int hour, int minute) {
        // Works on a UTC calendar: takes today's UTC date, sets the wanted hour and minute with
        // zero seconds, then steps forward a day at a time until the weekday matches. The gap from
        // the real instant to that UTC wall time becomes the default zone's offset. Example: if
        // the real time is Thursday 15:20 UTC, nowIs(SAT, 21, 0) lands on Saturday 21:00, 53 h 40
        // min ahead, and that offset makes now read as Saturday 21:00 locally.
        long now = System.currentTimeMillis();
        Calendar local = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        local.setTimeInMillis(now);
        local.set(Calendar.HOUR_OF_DAY, hour);
        local.set(Calendar.MINUTE, minute);
        local.set(Calendar.SECOND, 0);
        local.set(Calendar.MILLISECOND, 0);
        // (DAY_OF_WEEK + 5) % 7 maps Calendar's Sunday=1 to Saturday=7 onto Monday=0 to Sunday=6:
        // Monday gives 7 % 7 = 0 and Sunday gives 6. If today already matches, no day is added and
        // the offset can be negative.
        while ((local.get(Calendar.DAY_OF_WEEK) + 5) % 7 != weekIndex) {
            local.add(Calendar.DATE, 1);
        }
        // The offset is at most about seven days, roughly 604,800,000 ms, which fits in an int;
        // SimpleTimeZone with only a raw offset has no daylight saving shift.
        TimeZone.setDefault(new SimpleTimeZone((int) (local.getTimeInMillis() - now), "Test"));
    }

    /** Local hour:minute, the given number of days from today. */
    private static long at(int days, int hour, int minute) {
        // Uses the default zone that nowIs set, so at(0, 11, 30) is 11:30 today, local, and at(-2,
        // 7, 0) is 07:00 two days back. The time of day is set before the day shift, and seconds
        // are zeroed as nowIs zeroes them.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, days);
        return calendar.getTimeInMillis();
    }

    /**
     * Inserts an alarm with fixed settings (vibrate on, snooze on with HelperUtil.snooze5Min and
     * limit 0) and returns the row read back from the database.
     */
    private AlarmListModel alarm(String name, long millis, int[] days, int repeat, String onOff) {
        AlarmListModel model = new AlarmListModel();
        model.setAlarmOfName(name);
        model.setAlarmTimeInMillis(millis);
        // The AM/PM text is AM for every alarm built here, whatever hour the millis hold.
        model.setAlarmAmPM(app.getString(R.string.am));
        model.setAlarmDays(days);
        model.setAlarmOnOff(onOff);
        model.setAlarmVibrate(true);
        model.setAlarmRepeatType(repeat);
        model.setAlarmSnoozeTime(HelperUtil.snooze5Min);
        model.setAlarmSnoozeLimit(0);
        model.setAlarmSnooze(true);
        ClockDatabase.getInstance(app).insertAlarm(model);
        // The copy read back carries the id the database gave it, which the tests use to look up
        // the stored row and its alarm clock.
        return ClockDatabase.getInstance(app).getLastAlarm(false);
    }

    /** A later start (not the first run) that lands on the Alarm tab. */
    private AlarmFragment laterStart() {
        // With the first run marked done, the two default alarms are not stored, so the list holds
        // only what the test inserted.
        StartApplication.getInstance().setFirstRun(false);
        return tab(startMain());
    }

    private static AlarmFragment tab(MainActivity main) {
        // Searches the fragments held by the main screen's manager; the test fails if no
        // AlarmFragment is attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlarmFragment) {
                return (AlarmFragment) fragment;
            }
        }
        throw new AssertionError("no Alarm tab");
    }

    /** The row of the list that shows this alarm name, laid out as on screen. */
    private static AlarmTabViewHolder row(AlarmFragment tab, String name) {
        // Idles, then measures and lays out the list at 1080 by 2400 px so that the RecyclerView
        // binds its rows; findViewHolderForAdapterPosition finds no holder until that happens.
        // Returns null when no laid-out row has the name, which the delete test uses to show a row
        // is gone.
        RecyclerView list = (RecyclerView) tab.binding.list;
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            AlarmTabViewHolder holder = (AlarmTabViewHolder) list.findViewHolderForAdapterPosition(i);
            // holder is null for positions that were not laid out within the 2400 px height.
            if (holder != null && name.equals(text(holder.binding.alarmTitle))) {
                return holder;
            }
        }
        return null;
    }

    /**
     * Binding fields are passed as Object and cast to TextView here.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /** The main screen comes back to the front, as after the editor closes. */
    private void backToMain() {
        // Takes the last MainActivity controller in start order, falling back to the first started
        // one when none is found.
        ActivityController<? extends Activity> main = runner.started.get(0);
        for (ActivityController<? extends Activity> controller : runner.started) {
            if (controller.get() instanceof MainActivity) {
                main = controller;
            }
        }
        // Stepping through the full stop and restart cycle runs the tab's work on return to the
        // screen, which the rows checked afterwards depend on.
        main.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the app's worker threads finish. */
    private static void until(BooleanSupplier condition) {
        // Polls up to 300 times with 10 ms sleeps, about three seconds in all, idling the main
        // looper before each check so results posted by worker threads are delivered; fails the
        // test if the condition never holds.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption becomes an unchecked exception so callers need not declare it.
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    private AlarmAddActivity openEditor(Intent intent) {
        return (AlarmAddActivity) runner.start(intent);
    }

    /**
     * NumberPicker.setValue does not call the change listener, so the stored listener is called
     * with the old and new values, as a user scroll would.
     */
    private static void pick(NumberPicker picker, int value) {
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    private static void save(AlarmAddActivity editor) {
        // Save finishes the editor only after its off-main-thread work is posted back, so the wait
        // idles the looper until the editor is finishing.
        editor.binding.tvSave.performClick();
        until(editor::isFinishing);
    }

    /** The alarm clock held for this alarm id's AllAlarmReceiver start, or null. */
    private ShadowAlarmManager.ScheduledAlarm scheduled(int id) {
        // Scans every alarm the shadow AlarmManager holds for one whose PendingIntent has request
        // code equal to the id and targets AllAlarmReceiver with START_ALARM. A second match fails
        // the test, and a match must carry AlarmClockInfo, so it was set as an alarm clock.
        // Returns null if none matches.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm found = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (shadowOf(alarm.operation).getRequestCode() == id
                    && AllAlarmReceiver.class.getName().equals(intent.getComponent().getClassName())
                    && HelperUtil.START_ALARM.equals(intent.getAction())) {
                assertNull("one alarm clock per id", found);
                assertNotNull(alarm.getAlarmClockInfo());
                found = alarm;
            }
        }
        return found;
    }

    /**
     * Null when the id is no longer stored.
     */
    private AlarmListModel stored(int id) {
        return ClockDatabase.getInstance(app).getAlarmById(id, false);
    }

    @Test
    public void firstRunStoresTheTwoDefaultAlarmsOffAndListsThem() {
        // Saturday evening: both Monday-to-Friday defaults next ring on Monday.
        nowIs(SAT, 21, 0);
        AlarmFragment tab = tab(startMain());

        // getAllAlarms returns a raw list, so each element is cast.
        ArrayList all = ClockDatabase.getInstance(app).getAllAlarms();
        assertEquals(2, all.size());
        for (Object each : all) {
            AlarmListModel model = (AlarmListModel) each;
            assertEquals("OFF", model.getAlarmOnOff());
            assertArrayEquals(new int[]{1, 1, 1, 1, 1, 0, 0}, model.getAlarmDays());
            assertEquals(2, model.getAlarmRepeatType());
            assertEquals(300000L, model.getAlarmSnoozeTime());
            assertTrue(model.isAlarmSnooze());
            // The defaults are stored off, so neither has an alarm clock.
            assertNull(scheduled(model.getId()));
        }
        String morning = app.getString(R.string._its_morning_buddy);
        String sleep = app.getString(R.string._sleep);
        // From Saturday, Monday is two days ahead, so both defaults carry Monday's date, at 07:00
        // and 20:30.
        long[] expected = {at(2, 7, 0), at(2, 20, 30)};
        String[] names = {morning, sleep};
        for (int i = 0; i < 2; i++) {
            AlarmListModel model = null;
            for (Object each : all) {
                if (names[i].equals(((AlarmListModel) each).getAlarmOfName())) {
                    model = (AlarmListModel) each;
                }
            }
            assertNotNull(names[i], model);
            assertEquals(names[i], expected[i], model.getAlarmTimeInMillis());
        }

        assertEquals(View.VISIBLE, ((View) tab.binding.list).getVisibility());
        assertEquals(View.GONE, ((View) tab.binding.emptyView).getVisibility());
        AlarmTabViewHolder first = row(tab, morning);
        assertEquals("07:00", text(first.binding.time));
        assertEquals("AM", text(first.binding.amPM));
        // Each set day's short name is followed by five spaces, the last one included.
        assertEquals("Mon     Tue     Wed     Thu     Fri     ", text(first.binding.weekDays));
        AlarmTabViewHolder second = row(tab, sleep);
        // 20:30 is shown as 08:30 PM in the 12-hour format.
        assertEquals("08:30", text(second.binding.time));
        assertEquals("PM", text(second.binding.amPM));
    }

    @Test
    public void addedAlarmIsStoredListedAndScheduled() {
        nowIs(WED, 10, 0);
        AlarmFragment tab = laterStart();
        // A later start with nothing stored shows the empty view.
        assertEquals(View.VISIBLE, ((View) tab.binding.emptyView).getVisibility());

        ((MainActivity) tab.getActivity()).binding.btnAddAlarm.performClick();
        AlarmAddActivity editor = openEditor(nextStarted());
        editor.binding.tvTime.performClick();
        // Picks 6:45, then PM below; selecting the first and fifth day views, Monday and Friday,
        // turns the repeat label to custom.
        pick(editor.binding.hourPicker, 6);
        pick(editor.binding.minutePicker, 45);
        editor.binding.tvDone.performClick();
        editor.binding.tvPm.performClick();
        editor.binding.firstDayView.performClick();
        editor.binding.fifthDayView.performClick();
        assertEquals(app.getString(R.string._custom), editor.binding.repeatText.getText().toString());
        editor.binding.etLabel.setText("Gym");
        editor.binding.llVibrate.performClick();

        // Takes any earlier started intent, so that the next one is the snooze screen's.
        nextStarted();
        editor.binding.llSnooze.performClick();
        Intent snoozeIntent = nextStarted();
        SnoozeAlarmActivity snooze = (SnoozeAlarmActivity) runner.start(snoozeIntent);
        snooze.binding.llMin10.performClick();
        snooze.binding.tvSnoozeTimes.performClick();
        // Choosing three times sets the snooze limit to 3; with the 10-minute choice, the save
        // below stores a snooze time of 600000 ms.
        ShadowDialog.getLatestDialog().findViewById(R.id.rbTimes3).performClick();
        snooze.binding.tvSave.performClick();
        assertTrue(snooze.isFinishing());
        // The snooze screen's result is handed to the editor by hand, with the intent that started
        // it, so the editor's result handler receives it.
        shadowOf(editor).receiveResult(snoozeIntent, shadowOf(snooze).getResultCode(), shadowOf(snooze).getResultIntent());
        save(editor);

        AlarmListModel saved = ClockDatabase.getInstance(app).getLastAlarm(false);
        assertEquals("Gym", saved.getAlarmOfName());
        // Monday and Friday at 18:45: the next is Friday.
        assertEquals(at(2, 18, 45), saved.getAlarmTimeInMillis());
        assertEquals(app.getString(R.string.pm), saved.getAlarmAmPM());
        assertArrayEquals(new int[]{1, 0, 0, 0, 1, 0, 0}, saved.getAlarmDays());
        assertEquals("ON", saved.getAlarmOnOff());
        assertFalse(saved.getAlarmVibrate());
        // Repeat type 4 goes with custom days; in these tests weekday alarms use 2 and everyday
        // alarms use 1.
        assertEquals(4, saved.getAlarmRepeatType());
        assertEquals(600000L, saved.getAlarmSnoozeTime());
        assertEquals(3, saved.getAlarmSnoozeLimit());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled(saved.getId());
        assertEquals(at(2, 18, 45), alarm.getTriggerAtMs());
        // The PendingIntent carries the alarm id under NOTIFICATION_ID; -1 would mean it is
        // missing.
        assertEquals(saved.getId(), shadowOf(alarm.operation).getSavedIntent().getIntExtra(HelperUtil.NOTIFICATION_ID, -1));

        backToMain();
        AlarmTabViewHolder row = row(tab, "Gym");
        assertEquals("06:45", text(row.binding.time));
        assertEquals("PM", text(row.binding.amPM));
        assertEquals("Mon     Fri     ", text(row.binding.weekDays));

        // With 24-hour format on, the same row shows 18:45 and hides its AM/PM view once the tab
        // reloads.
        StartApplication.getInstance().set24HourFormat(true);
        backToMain();
        row = row(tab, "Gym");
        assertEquals("18:45", text(row.binding.time));
        assertEquals(View.GONE, ((View) row.binding.amPM).getVisibility());
    }

    @Test
    public void editingAnAlarmRewritesItsRowAndReschedulesIt() {
        nowIs(WED, 10, 0);
        // Tomorrow, a Thursday, at 07:30 on weekdays with repeat type 2, switched on.
        AlarmListModel gym = alarm("Gym", at(1, 7, 30), new int[]{1, 1, 1, 1, 1, 0, 0}, 2, "ON");
        AlarmFragment tab = laterStart();
        // Takes any intent started during launch, so that the next one comes from the row click.
        nextStarted();

        row(tab, "Gym").itemView.performClick();
        Intent intent = nextStarted();
        assertEquals(AlarmAddActivity.class.getName(), intent.getComponent().getClassName());
        AlarmAddActivity editor = openEditor(intent);
        assertEquals("Gym", editor.binding.etLabel.getText().toString());
        assertEquals(7, editor.binding.hourPicker.getValue());
        assertEquals(30, editor.binding.minutePicker.getValue());
        assertTrue(editor.binding.tvAm.isSelected());
        assertTrue(editor.binding.fifthDayView.isSelected());
        assertFalse(editor.binding.sixthDayView.isSelected());
        assertEquals(app.getString(R.string._mon_to_fri), editor.binding.repeatText.getText().toString());

        pick(editor.binding.hourPicker, 11);
        editor.binding.etLabel.setText("Run");
        while (nextStarted() != null) {
            // only the repeat picker's start is wanted below
        }
        editor.binding.llRepeat.performClick();
        Intent repeatIntent = nextStarted();
        RepeatDaysActivity picker = (RepeatDaysActivity) runner.start(repeatIntent);
        // dayBoxes 5 and 6 are Saturday and Sunday; with the weekdays already set, all seven days
        // are on and the label becomes everyday.
        picker.dayBoxes[5].performClick();
        picker.dayBoxes[6].performClick();
        picker.findViewById(R.id.tvDone).performClick();
        shadowOf(editor).receiveResult(repeatIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(app.getString(R.string._everyday), editor.binding.repeatText.getText().toString());
        assertTrue(editor.binding.seventhDayView.isSelected());
        save(editor);

        // Editing rewrites the row with the same id, so there is still exactly one alarm.
        assertEquals(1, ClockDatabase.getInstance(app).getAllAlarms().size());
        AlarmListModel saved = stored(gym.getId());
        assertEquals("Run", saved.getAlarmOfName());
        assertArrayEquals(new int[]{1, 1, 1, 1, 1, 1, 1}, saved.getAlarmDays());
        assertEquals(1, saved.getAlarmRepeatType());
        // 11:30 is still ahead today, a Wednesday.
        assertEquals(at(0, 11, 30), saved.getAlarmTimeInMillis());
        assertEquals(at(0, 11, 30), scheduled(gym.getId()).getTriggerAtMs());

        backToMain();
        assertEquals("11:30", text(row(tab, "Run").binding.time));
        assertEquals(app.getString(R.string._everyday), text(row(tab, "Run").binding.weekDays));
    }

    @Test
    public void switchingOffCancelsAndOnSchedulesAgain() {
        nowIs(WED, 10, 0);
        AlarmListModel work = alarm("Work", at(1, 7, 0), new int[]{1, 1, 1, 1, 1, 0, 0}, 2, "ON");
        // A one-time alarm, with no days set and switched off, whose time was 08:00 yesterday.
        AlarmListModel once = alarm("Once", at(-1, 8, 0), new int[7], 0, "OFF");
        AlarmFragment tab = laterStart();
        assertNotNull(scheduled(work.getId()));

        // Each switch click writes the new state to the database and cancels or sets the alarm
        // clock straight away, with no looper idle before the checks.
        row(tab, "Work").binding.alarmOnOffSwitch.performClick();
        assertEquals("OFF", stored(work.getId()).getAlarmOnOff());
        assertNull(scheduled(work.getId()));

        row(tab, "Work").binding.alarmOnOffSwitch.performClick();
        assertEquals("ON", stored(work.getId()).getAlarmOnOff());
        // Switched back on, it keeps its stored time, tomorrow at 07:00, because that time is
        // still ahead.
        assertEquals(at(1, 7, 0), scheduled(work.getId()).getTriggerAtMs());

        // A one-time alarm whose time has passed moves to that time tomorrow.
        row(tab, "Once").binding.alarmOnOffSwitch.performClick();
        assertEquals(app.getString(R.string._alarm_tomorrow), ShadowToast.getTextOfLatestToast());
        assertEquals("ON", stored(once.getId()).getAlarmOnOff());
        assertEquals(at(1, 8, 0), stored(once.getId()).getAlarmTimeInMillis());
        assertEquals(at(1, 8, 0), scheduled(once.getId()).getTriggerAtMs());
    }

    @Test
    public void switchingOnAPassedRepeatingAlarmKeepsItsDays() {
        // Monday and Friday at 07:00, last rung on Monday: from Wednesday the next is Friday.
        nowIs(WED, 10, 0);
        // The stored time is Monday 07:00, two days back, with repeat type 4 and switched off.
        AlarmListModel gym = alarm("Gym", at(-2, 7, 0), new int[]{1, 0, 0, 0, 1, 0, 0}, 4, "OFF");
        AlarmFragment tab = laterStart();

        row(tab, "Gym").binding.alarmOnOffSwitch.performClick();
        // at(2, 7, 0) from Wednesday is Friday, the next set day.
        assertEquals(at(2, 7, 0), stored(gym.getId()).getAlarmTimeInMillis());
        assertEquals(at(2, 7, 0), scheduled(gym.getId()).getTriggerAtMs());
    }

    @Test
    public void switchingOnAPassedAlarmWhoseDaysComeAfterTheWeekEndRingsOnTheFirstOfThem() {
        // Monday and Tuesday at 07:00, seen on Saturday at 10:00: the next is Monday.
        nowIs(SAT, 10, 0);
        // The stored time is the Tuesday before, four days back. No day from Saturday to Sunday is
        // set, so the next set day is found by wrapping to Monday, two days ahead.
        AlarmListModel early = alarm("Early", at(-4, 7, 0), new int[]{1, 1, 0, 0, 0, 0, 0}, 4, "OFF");
        AlarmFragment tab = laterStart();

        row(tab, "Early").binding.alarmOnOffSwitch.performClick();
        assertEquals(at(2, 7, 0), stored(early.getId()).getAlarmTimeInMillis());
    }

    @Test
    public void alarmsOfOneHalfOfTheDayAreListedInTimeOrder() {
        // 12:30 AM comes before 01:00 AM.
        nowIs(WED, 10, 0);
        // Inserted out of order; the adapter must list them by time, 00:30 before 01:00.
        alarm("One", at(1, 1, 0), new int[7], 0, "ON");
        alarm("Half past twelve", at(1, 0, 30), new int[7], 0, "ON");
        AlarmFragment tab = laterStart();

        assertEquals("Half past twelve", ((AlarmListModel) tab.adapter.alarms.get(0)).getAlarmOfName());
        assertEquals("One", ((AlarmListModel) tab.adapter.alarms.get(1)).getAlarmOfName());
    }

    @Test
    public void deletingFromTheRowMenuRemovesAndCancelsTheAlarm() {
        nowIs(WED, 10, 0);
        AlarmListModel work = alarm("Work", at(1, 7, 0), new int[]{1, 1, 1, 1, 1, 0, 0}, 2, "ON");
        AlarmListModel gym = alarm("Gym", at(1, 18, 0), new int[]{1, 1, 1, 1, 1, 1, 1}, 1, "ON");
        AlarmFragment tab = laterStart();

        AlarmTabViewHolder row = row(tab, "Work");
        // The three dots open the row's inline popup; delete then removes the alarm from the
        // database, cancels its clock and drops its row at once.
        row.binding.threeDots.performClick();
        assertEquals(View.VISIBLE, ((View) row.binding.rlPopupMenu).getVisibility());
        row.binding.tvDelete.performClick();
        assertNull(stored(work.getId()));
        assertNull(scheduled(work.getId()));
        assertNull(row(tab, "Work"));
        assertNotNull(row(tab, "Gym"));

        // With the last alarm gone, the "no alarm found" view shows.
        row = row(tab, "Gym");
        row.binding.threeDots.performClick();
        row.binding.tvDelete.performClick();
        assertNull(stored(gym.getId()));
        assertNull(scheduled(gym.getId()));
        assertEquals(View.GONE, ((View) tab.binding.list).getVisibility());
        assertEquals(View.VISIBLE, ((View) tab.binding.emptyView).getVisibility());
    }

    @Test
    public void savingWithoutANameIsRefused() {
        nowIs(WED, 10, 0);
        AlarmFragment tab = laterStart();
        AlarmAddActivity editor = openEditor(new Intent(tab.getActivity(), AlarmAddActivity.class));

        // Saving with an empty label shows a toast, stores nothing and leaves the editor open.
        editor.binding.tvSave.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string._enter_alarm_name), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(0, ClockDatabase.getInstance(app).getAllAlarms().size());
    }

    @Test
    public void oneTimeAlarmSavedOnTheLastWeekdayRingsTomorrow() {
        // Sunday is the last of R.array.weekNames; 09:00 has passed, so the alarm is Monday's.
        nowIs(SUN, 10, 0);
        AlarmFragment tab = laterStart();
        AlarmAddActivity editor = openEditor(new Intent(tab.getActivity(), AlarmAddActivity.class));
        pick(editor.binding.hourPicker, 9);
        pick(editor.binding.minutePicker, 0);
        editor.binding.tvAm.performClick();
        editor.binding.etLabel.setText("Once");
        save(editor);

        AlarmListModel saved = ClockDatabase.getInstance(app).getLastAlarm(false);
        // One day from Sunday is Monday, the first entry of the week array.
        assertEquals(at(1, 9, 0), saved.getAlarmTimeInMillis());
        assertEquals(at(1, 9, 0), scheduled(saved.getId()).getTriggerAtMs());
    }

    @Test
    public void oneTimeAlarmRingingOnTheLastWeekdayFinishesItsWork() throws Exception {
        nowIs(SUN, 10, 0);
        // Overlay drawing is granted, and the default alarm sound is registered with a 60000 ms
        // duration and no preparation delay so the shadow media player can play it while the alarm
        // rings.
        ShadowSettings.setCanDrawOverlays(true);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Set for 09:59, one minute before now, so it is already due when it fires.
        AlarmListModel once = alarm("Once", at(0, 9, 59), new int[7], 0, "ON");
        // The PendingIntent held for the alarm clock is sent directly, as AlarmManager would send
        // it at the trigger time.
        PendingIntent fired = scheduled(once.getId()).operation;

        // Cleared so the wait below sees only this alarm's entry.
        StartApplication.nIDs.clear();
        fired.send();
        // The receiver's worker has shown the alarm; then it computes the next repeat and ends.
        until(() -> StartApplication.nIDs.contains(once.getId()));
        // quiet counts consecutive polls with no thread inside manageAndSetAlarmRepeating; five in
        // a row, about 50 ms, count as finished, and any running thread resets the count to zero.
        // If that never happens within until's 300 polls, the test fails.
        int[] quiet = {0};
        until(() -> threadsIn("manageAndSetAlarmRepeating").isEmpty() ? ++quiet[0] >= 5 : (quiet[0] = 0) > 0);
    }

    /** Live threads that run the named method. */
    private static List<Thread> threadsIn(String method) {
        // Matches any frame whose method name contains the given text, across the stacks of all
        // live threads, so other methods whose names contain it also match; each thread is added
        // at most once.
        List<Thread> found = new ArrayList<>();
        for (java.util.Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : entry.getValue()) {
                if (frame.getMethodName().contains(method)) {
                    found.add(entry.getKey());
                    break;
                }
            }
        }
        return found;
    }
}
