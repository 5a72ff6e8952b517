/*
 * Covers the general settings screen reached from the main menu, and the sound picker opened from
 * several editors. openSettings goes through the menu dialog. Switches are flipped with setChecked
 * so their change listeners store the new value, and each test then reads the value back from
 * StartApplication, from the schedule or from the running services. The Tones provider, created
 * under the "media" authority, gives the picker three rows per query. The pick helpers start the
 * picker from the last started intent and tap or read its selected row.
 */
package com.teldatix.clockreminder.bedtimesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.Activity.AlarmAddActivity;
import com.teldatix.clockreminder.Activity.AllSoundActivity;
import com.teldatix.clockreminder.Activity.BedtimeActivity;
import com.teldatix.clockreminder.Activity.GeneralSettingsActivity;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Activity.ReminderEditActivity;
import com.teldatix.clockreminder.Activity.TimerAddActivity;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.Model.StringPair;
import com.teldatix.clockreminder.QueryOnlyProvider;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.service.NextAlarmNotiService;
import com.teldatix.clockreminder.service.StopwatchNotiService;
import com.teldatix.clockreminder.service.TimerNotiService;
import com.teldatix.clockreminder.start.AppRunner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import app.timer.SoundListAdapter;

/** The settings screen from the main menu, and the sound picker. */
public class SettingsTest extends SystemPlay {

    private GeneralSettingsActivity openSettings(MainActivity main) {
        // Drains earlier starts so the next call returns the intent from the settings menu item.
        nextStarted();
        main.binding.btnMenu.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menuSettings).performClick();
        return (GeneralSettingsActivity) runner.start(nextStarted());
    }

    /**
     * Returns the shared StartApplication instance, which holds every stored setting these tests
     * read.
     */
    private static StartApplication settings() {
        return StartApplication.getInstance();
    }

    /** An alarm as the alarm editor stores it, on, every day. */
    private void storeAlarm(long millis) {
        AlarmListModel alarm = new AlarmListModel();
        alarm.setAlarmOfName("Gym");
        alarm.setAlarmTimeInMillis(millis);
        alarm.setAlarmAmPM(app.getString(R.string.am));
        alarm.setAlarmDays(EVERYDAY);
        alarm.setAlarmOnOff("ON");
        alarm.setAlarmRepeatType(1);
        db.insertAlarm(alarm);
    }

    /** The device's tones, as the media store lists them to RingtoneManager. */
    public static class Tones extends QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // URIs containing "internal" get names like "Tone 2", and any other URI gets "Song 2".
            String name = uri.toString().contains("internal") ? "Tone " : "Song ";
            // With no projection, the cursor falls back to _id, title and title_key.
            String[] columns = projection != null ? projection : new String[]{"_id", "title", "title_key"};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int id = 1; id <= 3; id++) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    String column = columns[i];
                    // _id gets the row number 1–3. A quoted column yields its own text with the
                    // quotes removed. Any column starting with "title" gets the name, and any
                    // other column gets null.
                    row[i] = column.equals("_id") ? id : column.startsWith("\"") ? column.replace("\"", "")
                            : column.startsWith("title") ? name + id : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    /**
     * Uses setChecked rather than a click, so the checked-change listener runs whatever the view's
     * click handling does.
     */
    private static void flip(CompoundButton button) {
        button.setChecked(!button.isChecked());
    }

    @Test
    public void switchesShowStoredValuesAndStoreTheOther() {
        settings().set24HourFormat(true);
        settings().setPlayOnSpeaker(false);
        GeneralSettingsActivity screen = openSettings(startMain());
        CompoundButton[] switches = {screen.binding.swLockScreen, screen.binding.sw24Hour, screen.binding.swTimerScreenOn,
                screen.binding.swStopwatchScreenOn, screen.binding.swVolumeKey, screen.binding.swFlip, screen.binding.swSpeaker};
        // This is the expected start state after 24-hour is set true and speaker false. The order
        // is lock screen, 24-hour, timer screen on, stopwatch screen on, volume key, flip,
        // speaker.
        boolean[] shown = {true, true, true, true, true, false, false};
        for (int i = 0; i < switches.length; i++) {
            assertEquals("switch " + i, shown[i], switches[i].isChecked());
            flip(switches[i]);
        }
        // After each switch is flipped, every stored value must be the opposite of what was shown.
        assertFalse(settings().getShowAlarmOnLockScreen());
        assertFalse(settings().get24HourFormat());
        assertFalse(settings().keepTimerScreenOn());
        assertFalse(settings().keepStopwatchScreenOn());
        assertFalse(settings().getVolumeControlByVolumeKey());
        assertTrue(settings().isDeviceFlipAction());
        assertTrue(settings().playOnSpeaker());
    }

    @Test
    public void twentyFourHourClockChangesTheAlarmListTime() {
        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.alarmListRV);
        // The list starts in 12-hour form showing 08:30. With the 24-hour clock it must read
        // 20:30, which means that entry is in the evening.
        assertTrue(AppRunner.visibleText(list).toString(), AppRunner.visibleText(list).contains("08:30"));

        GeneralSettingsActivity screen = openSettings(main);
        flip(screen.binding.sw24Hour);
        screen.finish();
        runner.started.get(runner.started.size() - 2).pause().resume();
        until(() -> AppRunner.visibleText(list).contains("20:30"));
    }

    @Test
    public void nextAlarmSwitchStartsAndStopsItsService() {
        MainActivity main = startMain();
        // An alarm three hours ahead gives the next-alarm service something to show.
        storeAlarm(System.currentTimeMillis() + 3 * 60 * MINUTE);
        GeneralSettingsActivity screen = openSettings(main);
        assertFalse(screen.binding.swNextAlarm.isChecked());
        flip(screen.binding.swNextAlarm);
        assertTrue(settings().getShowNextAlarm());
        // Waits 1.5 s, past the window in which a second toggle is ignored, before checking that
        // the service started.
        runFor(1500);
        assertNotNull(services.get(NextAlarmNotiService.class.getName()));

        flip(screen.binding.swNextAlarm);
        assertFalse(settings().getShowNextAlarm());
        until(() -> services.get(NextAlarmNotiService.class.getName()) == null);
    }

    @Test
    public void nextAlarmToggleWithinOneAndAHalfSecondsIsIgnored() {
        GeneralSettingsActivity screen = openSettings(startMain());
        flip(screen.binding.swNextAlarm);
        // Only 1 s passes, so the second flip is ignored and the setting stays on.
        runFor(1000);
        flip(screen.binding.swNextAlarm);
        assertTrue(settings().getShowNextAlarm());
    }

    @Test
    public void upcomingAlarmSwitchSchedulesAndCancelsTheNotices() {
        // First run is turned off before the main screen starts.
        settings().setFirstRun(false);
        MainActivity main = startMain();
        storeAlarm(System.currentTimeMillis() + 3 * 60 * MINUTE);
        GeneralSettingsActivity screen = openSettings(main);
        flip(screen.binding.swUpcomingAlarm);
        assertTrue(settings().getDismissB4_60Min());
        // Each alarm's upcoming notice uses the alarm's id plus 60.
        assertNotNull(scheduled(db.getNextAlarm().getId() + 60, true));

        flip(screen.binding.swUpcomingAlarm);
        assertFalse(settings().getDismissB4_60Min());
        // After switching off, no alarm in the database may keep a notice at its id plus 60.
        for (Object each : db.getAllAlarms()) {
            int id = ((AlarmListModel) each).getId();
            assertNull(String.valueOf(id), scheduled(id + 60, true));
        }
    }

    @Test
    public void timerAndStopwatchNotificationSwitchesStopTheirServices() {
        GeneralSettingsActivity screen = openSettings(startMain());
        services.put(TimerNotiService.class.getName(), Robolectric.buildService(TimerNotiService.class));
        services.put(StopwatchNotiService.class.getName(), Robolectric.buildService(StopwatchNotiService.class));
        // The two services are registered so the app sees them running and stops them. They are
        // cleared at the end so they stay out of the shared map afterwards.
        listRunningServices();
        assertTrue(screen.binding.swTimerNotification.isChecked());
        flip(screen.binding.swTimerNotification);
        assertFalse(settings().getShowTimerNotification());
        // Each switch has to stop exactly its own service, read in stop order.
        assertEquals(TimerNotiService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        flip(screen.binding.swStopwatchNotification);
        assertFalse(settings().getShowStopwatchNotification());
        assertEquals(StopwatchNotiService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        services.clear();
    }

    @Test
    public void silentAfterTwentyMinutesIsStoredAndShown() {
        GeneralSettingsActivity screen = openSettings(startMain());
        screen.binding.llSilentAfter.performClick();
        Dialog dialog = screen.silentAfterDialog;
        // The rbDates option in this dialog stands for 20 minutes. Choosing it stores 20, updates
        // the label and closes the dialog.
        dialog.findViewById(R.id.rbDates).performClick();
        assertEquals(20, settings().getSilentAfter());
        assertEquals(screen.getString(R.string._20_minute), screen.binding.tvSilentAfter.getText().toString());
        assertFalse(dialog.isShowing());
    }

    private AllSoundActivity pick(int row) {
        // Starts the picker from the intent the caller's tap produced, then taps the given row.
        AllSoundActivity picker = (AllSoundActivity) runner.start(nextStarted());
        RecyclerView list = picker.findViewById(R.id.rvSound);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return picker;
    }

    private static int chosenRow(AllSoundActivity picker) {
        // Reads the adapter's highlighted row, which comes from the stored tone when the picker
        // opens.
        return ((SoundListAdapter) ((RecyclerView) picker.findViewById(R.id.rvSound)).getAdapter()).selectedPosition;
    }

    @Test
    public void tonesForAlarmsAndBedtimeAreStoredApartAndRing() throws Exception {
        // Registers the fake tone list under the "media" authority so the picker has rows to show.
        Robolectric.buildContentProvider(Tones.class).create("media");
        MainActivity main = startMain();
        nextStarted();
        AlarmAddActivity add = (AlarmAddActivity) runner.start(new Intent(main, AlarmAddActivity.class));
        add.findViewById(R.id.llSound).performClick();
        AllSoundActivity picker = pick(1);
        List<StringPair> tones = ((SoundListAdapter) ((RecyclerView) picker.findViewById(R.id.rvSound)).getAdapter()).items;
        assertTrue(String.valueOf(tones.size()), tones.size() > 2);
        // Row 1 picked from the alarm editor becomes the alarm tone.
        assertEquals(tones.get(1).second, StartApplication.getAlarmTone().second);
        picker.finish();

        nextStarted();
        BedtimeActivity editor = (BedtimeActivity) runner.start(new Intent(main, BedtimeActivity.class).putExtra("is_bed_time", 0));
        editor.viewBinding.alarmSoundName.performClick();
        picker = pick(2);
        assertEquals(tones.get(2).second, StartApplication.getBedtimeTone().second);
        // Picking for bedtime must leave the alarm tone unchanged.
        assertEquals(tones.get(1).second, StartApplication.getAlarmTone().second);
        picker.finish();

        editor.viewBinding.alarmSoundName.performClick();
        // Reopened pickers highlight each kind's own stored tone: row 2 for bedtime and row 1 for
        // alarms.
        assertEquals(2, chosenRow((AllSoundActivity) runner.start(nextStarted())));
        add.findViewById(R.id.llSound).performClick();
        assertEquals(1, chosenRow((AllSoundActivity) runner.start(nextStarted())));

        // The bedtime alarm rings with its own tone (the alarm volume is up).
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        DataSource bedtimeTone = DataSource.toDataSource(app, Uri.parse(tones.get(2).second));
        // Gives the bedtime tone a 60 000 ms length so the player can load it.
        ShadowMediaPlayer.addMediaInfo(bedtimeTone, new ShadowMediaPlayer.MediaInfo(60000, 0));
        storeJustNow(true, EVERYDAY);
        ringAlarm(1001);
        // The ringing bedtime alarm must use the bedtime tone, not the alarm tone.
        assertEquals(bedtimeTone, shadowOf(StartApplication.mediaPlayer).getDataSource());
    }

    @Test
    public void timerAndReminderScreensPickTheirOwnTones() {
        Robolectric.buildContentProvider(Tones.class).create("media");
        MainActivity main = startMain();
        nextStarted();
        Class<?>[] screens = {TimerAddActivity.class, ReminderEditActivity.class};
        String[] kinds = {"timer", "reminder"};
        List<StringPair> tones = null;
        for (int i = 0; i < screens.length; i++) {
            // Screen i picks row i + 1, so the timer gets row 1 and the reminder gets row 2.
            Activity screen = runner.start(new Intent(main, screens[i]));
            screen.findViewById(R.id.llSound).performClick();
            Intent open = nextStarted();
            // The picker learns which tone to store from the "is_from" extra.
            assertEquals(kinds[i], open.getStringExtra("is_from"));
            AllSoundActivity picker = (AllSoundActivity) runner.start(open);
            RecyclerView list = picker.findViewById(R.id.rvSound);
            tones = ((SoundListAdapter) list.getAdapter()).items;
            list.findViewHolderForAdapterPosition(i + 1).itemView.performClick();
            picker.finish();
            // Resuming the editor makes it show the chosen tone's name.
            runner.started.get(runner.started.size() - 2).pause().resume();
            assertEquals(tones.get(i + 1).first, ((TextView) screen.findViewById(R.id.tvSoundName)).getText().toString());
        }
        assertEquals(tones.get(1).second, StartApplication.getTimerTone().second);
        assertEquals(tones.get(2).second, StartApplication.getReminderTone().second);
    }
}
