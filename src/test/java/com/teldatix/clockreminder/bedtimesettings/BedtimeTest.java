/*
 * Drives the Bedtime tab, its editor and the bedtime and wake-up alarms through the running app.
 * The tab helper pages the main pager to the tab. openEditor taps a row and starts the editor from
 * the captured intent, and setTime works the editor's time dialog. Each test then checks the
 * stored row from db and the alarms scheduled under ids 1001, 1002 and 1016. The ringing tests
 * store an alarm, ring it and act on the trigger screen's bedtime panel. The static day arrays are
 * shared by every editor instance, so they are reset before each test.
 */
package com.teldatix.clockreminder.bedtimesettings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teldatix.clockreminder.Activity.AlarmTriggerActivity;
import com.teldatix.clockreminder.Activity.BedtimeActivity;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.Model.StringPair;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Calendar;

import alarm.ui.BedtimeFragment;
import app.timer.MainPagerAdapter;
import databinding.BedtimeTriggerBinding;
import nl.joery.timerangepicker.TimeRangePicker;

/** The Bedtime tab, its editor, the alarms it sets and their ringing screens. */
public class BedtimeTest extends SystemPlay {

    @Before
    public void allDaysOn() {
        // The editor's day flags are static arrays; a new process starts with every day on.
        Arrays.fill(BedtimeActivity.bedtimeDays, 1);
        Arrays.fill(BedtimeActivity.wakeUpDays, 1);
    }

    /**
     * Pages to item 1 without animation and idles the main looper so the fragment exists. It then
     * reads that fragment from the adapter's list.
     */
    private BedtimeFragment bedtimeTab(MainActivity main) {
        main.binding.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        return (BedtimeFragment) ((MainPagerAdapter) main.binding.viewPager.getAdapter()).fragments.get(1);
    }

    /** Taps the tab's bedtime or wake-up row and shows the editor it starts. */
    private BedtimeActivity openEditor(BedtimeFragment tab, boolean bedtime) {
        // Drains any intent already started, so the call after the tap returns the intent that tap
        // produced.
        nextStarted();
        (bedtime ? tab.binding.llBedTime : tab.binding.llWakeUp).performClick();
        Intent intent = nextStarted();
        // The extra selects the editor's mode: 0 for bedtime, 1 for wake-up.
        assertEquals(bedtime ? 0 : 1, intent.getIntExtra("is_bed_time", -1));
        return (BedtimeActivity) runner.start(intent);
    }

    /**
     * Opens the time dialog from the editor, sets the time and presses OK. It then idles the
     * looper so the dialog's callback has run before the caller reads the stored row.
     */
    private static void setTime(BedtimeActivity editor, int hour, int minute) {
        editor.viewBinding.llTime.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void tabShowsDefaultBedtimeAndWakeUp() {
        BedtimeFragment tab = bedtimeTab(startMain());
        // The defaults run from 22:00 to 07:00. The picker reports minutes since midnight: 22 × 60
        // = 1320 for the start and 7 × 60 = 420 for the end. The span is (24 − 22) + 7 = 9 h,
        // shown as "09hr 00min".
        assertEquals("10:00 PM", text(tab.binding.tvBedTime));
        assertEquals("07:00 AM", text(tab.binding.tvWakeUpTime));
        TimeRangePicker picker = (TimeRangePicker) tab.binding.picker;
        assertEquals(22 * 60, picker.getStartTimeMinutes());
        assertEquals(7 * 60, picker.getEndTimeMinutes());
        assertEquals("09hr 00min", text(tab.binding.tvSleepTime));
        assertEquals(tab.getString(R.string._no_alarm_set), text(tab.binding.tvNextAlarmDate));
    }

    @Test
    public void bedtimeEditorStoresRowSchedulesAlarmAndNoticeAndTabShowsIt() {
        MainActivity main = startMain();
        BedtimeActivity editor = openEditor(bedtimeTab(main), true);
        // The first tap on the switch turns the alarm on and creates its row. The later taps each
        // change that stored row.
        editor.viewBinding.bedTimeOnOffSwitch.performClick();
        setTime(editor, 23, 30);
        // The days start all on, so tapping Monday clears it. The assertion below shows that index
        // 0 of the stored days is Monday.
        editor.viewBinding.monday.performClick();
        // Vibration starts on, so one tap stores false.
        editor.viewBinding.vibrationSwitch.performClick();
        // Opens the reminder dialog. Checking the 30-minute option stores the pre-bedtime notice
        // time.
        editor.viewBinding.remNotificationLayout.performClick();
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.b4_30Min)).setChecked(true);

        AlarmListModel row = db.getBedWakeupAlarmByType(0);
        // The bedtime row always uses id 1001, and the wake-up row uses 1002.
        assertEquals(1001, row.getId());
        assertEquals("ON", row.getAlarmOnOff());
        assertArrayEquals(new int[]{0, 1, 1, 1, 1, 1, 1}, row.getAlarmDays());
        assertFalse(row.getAlarmVibrate());
        assertEquals(editor.getString(R.string.pm), row.getAlarmAmPM());
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(row.getAlarmTimeInMillis());
        assertEquals(23, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, time.get(Calendar.MINUTE));
        assertEquals(row.getAlarmTimeInMillis(), scheduled(1001, false).triggerAtTime);
        // The pre-bedtime notice is expected under id 1016, 30 minutes before the bedtime alarm.
        // For example, a 23:30 alarm gives a 23:00 notice.
        assertEquals(row.getAlarmTimeInMillis() - 30 * MINUTE, scheduled(1016, false).triggerAtTime);
        assertEquals(editor.getString(R.string._30_before_min, ""), text(editor.viewBinding.mTvReminderTime));

        editor.finish();
        // The entry before the finished editor is the main activity. Pausing and resuming it makes
        // the tab reload from storage.
        runner.started.get(runner.started.size() - 2).pause().resume();
        BedtimeFragment tab = bedtimeTab(main);
        assertEquals("11:30 PM", text(tab.binding.tvBedTime));
        assertEquals((23 * 60 + 30), ((TimeRangePicker) tab.binding.picker).getStartTimeMinutes());
    }

    @Test
    public void wakeUpEditorStoresRowAndSchedulesNoNotice() {
        MainActivity main = startMain();
        BedtimeActivity editor = openEditor(bedtimeTab(main), false);
        // Wake-up has no pre-alarm notice, so its reminder row is hidden and no id 1017 alarm may
        // be scheduled.
        assertEquals(View.GONE, editor.viewBinding.remNotificationLayout.getVisibility());
        editor.viewBinding.bedTimeOnOffSwitch.performClick();
        setTime(editor, 6, 45);
        // Sunday is the last index, giving {1,1,1,1,1,1,0}.
        editor.viewBinding.sunday.performClick();

        AlarmListModel row = db.getBedWakeupAlarmByType(1);
        assertEquals(1002, row.getId());
        assertEquals("ON", row.getAlarmOnOff());
        assertArrayEquals(new int[]{1, 1, 1, 1, 1, 1, 0}, row.getAlarmDays());
        assertEquals(editor.getString(R.string.am), row.getAlarmAmPM());
        assertEquals(row.getAlarmTimeInMillis(), scheduled(1002, false).triggerAtTime);
        assertNull(scheduled(1017, false));

        editor.finish();
        runner.started.get(runner.started.size() - 2).pause().resume();
        assertEquals("06:45 AM", text(bedtimeTab(main).binding.tvWakeUpTime));
    }

    @Test
    public void switchingOffCancelsTheAlarmAndItsNotice() {
        BedtimeActivity editor = openEditor(bedtimeTab(startMain()), true);
        editor.viewBinding.bedTimeOnOffSwitch.performClick();
        assertNotNull(scheduled(1001, false));
        assertNotNull(scheduled(1016, false));

        // A second tap turns the alarm off. It must cancel both the alarm and its 30-minute
        // notice.
        editor.viewBinding.bedTimeOnOffSwitch.performClick();
        assertEquals("OFF", db.getBedWakeupAlarmByType(0).getAlarmOnOff());
        assertNull(scheduled(1001, false));
        assertNull(scheduled(1016, false));
    }

    @Test
    public void storedDaysShowInTheEditorAndSurviveTheNextSave() {
        BedtimeFragment tab = bedtimeTab(startMain());
        BedtimeActivity editor = openEditor(tab, true);
        editor.viewBinding.bedTimeOnOffSwitch.performClick();
        // Clearing Saturday and Sunday stores {1,1,1,1,1,0,0}.
        editor.viewBinding.saturday.performClick();
        editor.viewBinding.sunday.performClick();
        editor.finish();
        // A new process: the static day flags are all on again.
        allDaysOn();

        // The reopened editor has to load the days from the stored row, because the static arrays
        // were just reset to all on.
        editor = openEditor(tab, true);
        assertFalse(editor.viewBinding.satTV.isSelected());
        assertTrue(editor.viewBinding.friTV.isSelected());
        // Any later save, here toggling vibration, must write the loaded days back rather than the
        // all-on static defaults.
        editor.viewBinding.vibrationSwitch.performClick();
        assertArrayEquals(new int[]{1, 1, 1, 1, 1, 0, 0}, db.getBedWakeupAlarmByType(0).getAlarmDays());
    }

    @Test
    public void overlayDialogOpensTheOverlaySettings() {
        // With overlay drawing denied, the editor shows its overlay dialog as it opens.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
        BedtimeActivity editor = openEditor(bedtimeTab(startMain()), true);
        assertTrue(editor.overlayDialog.isShowing());
        editor.overlayDialog.findViewById(R.id.actionText).performClick();
        assertFalse(editor.overlayDialog.isShowing());
        // The dialog's action starts the system overlay settings for result, addressed to this
        // app's package.
        Intent settings = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + editor.getPackageName(), settings.getDataString());
    }

    @Test
    public void bedtimeRingsOnItsScreenAndSnoozeSetsItAgainIn30Minutes() throws Exception {
        AlarmListModel row = storeJustNow(true, EVERYDAY);
        AlarmTriggerActivity screen = ringAlarm(1001);
        // An everyday alarm that rings moves its stored time forward by exactly one day. The test
        // waits for that before using the screen.
        until(() -> db.getBedWakeupAlarmByType(0).getAlarmTimeInMillis() == row.getAlarmTimeInMillis() + DAY);
        BedtimeTriggerBinding panel = (BedtimeTriggerBinding) screen.binding.bedtimeLayout;
        assertEquals(View.VISIBLE, panel.layoutBedtime.getVisibility());
        assertEquals(screen.getString(R.string.get_ready_for_sleep), text(panel.tvBedtimeTitle));
        assertEquals(View.VISIBLE, panel.tvSnooze.getVisibility());

        long now = System.currentTimeMillis();
        panel.tvSnooze.performClick();
        until(() -> screen.isFinishing());
        ShadowAlarmManager.ScheduledAlarm snooze = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // A trigger within one minute of now + 30 min counts as the snooze. For example, 29
            // min 30 s after the tap passes.
            if (Math.abs(alarm.triggerAtTime - (now + 30 * MINUTE)) < MINUTE) {
                snooze = alarm;
                assertEquals(screen.getString(R.string._bedtime1), intent.getStringExtra("alarm_name"));
            }
        }
        assertNotNull(snooze);
        // Waits until the daily alarm is rescheduled past its old time. The snooze must leave that
        // next-day alarm in place.
        until(() -> scheduled(1001, false) != null && scheduled(1001, false).triggerAtTime > row.getAlarmTimeInMillis());
        assertEquals(row.getAlarmTimeInMillis() + DAY, scheduled(1001, false).triggerAtTime);

        // The snooze rings on the bedtime screen; dismissing it leaves the next day's alarm set.
        snooze.operation.send();
        // The snooze opens a fresh trigger screen. The test waits until the static instance points
        // at a screen other than the first.
        until(() -> AlarmTriggerActivity.instance != screen && AlarmTriggerActivity.instance != null);
        AlarmTriggerActivity again = AlarmTriggerActivity.instance;
        assertEquals(screen.getString(R.string.get_ready_for_sleep), text(((BedtimeTriggerBinding) again.binding.bedtimeLayout).tvBedtimeTitle));
        ((BedtimeTriggerBinding) again.binding.bedtimeLayout).btnDismiss.performClick();
        until(() -> again.isFinishing());
        assertEquals(row.getAlarmTimeInMillis() + DAY, scheduled(1001, false).triggerAtTime);
    }

    @Test
    public void bedtimeWithNoRepeatDaysRingsAndItsSnoozeSetsItIn30Minutes() throws Exception {
        // A bedtime alarm with no repeat days, set as the ringing screen's 30-minute snooze sets one.
        AlarmListModel once = new AlarmListModel();
        once.setAlarmOfName(app.getString(R.string._bedtime1));
        once.setAlarmTimeInMillis(justNow());
        once.setAlarmAmPM(app.getString(R.string.am));
        once.setAlarmDays(new int[0]);
        once.setAlarmOnOff("ON");
        once.setId(1001);
        // Type 0 stores the row as the bedtime alarm.
        HelperUtil.insertBedWakeUpTimeAlarm(once, 0, app, true);
        AlarmTriggerActivity screen = ringAlarm(1001);
        // The ringing service keeps running with no repeat days.
        assertFalse(shadowOf(alarmService()).isStoppedBySelf());

        long now = System.currentTimeMillis();
        ((BedtimeTriggerBinding) screen.binding.bedtimeLayout).tvSnooze.performClick();
        until(() -> screen.isFinishing());
        boolean snoozed = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Any scheduled alarm within a minute of now + 30 min counts as the snooze. No name
            // check is made here.
            snoozed |= Math.abs(alarm.triggerAtTime - (now + 30 * MINUTE)) < MINUTE;
        }
        assertTrue(snoozed);
    }

    @Test
    public void dismissStopsTheBedtimeAndSchedulesTheNextDay() throws Exception {
        AlarmListModel row = storeJustNow(true, EVERYDAY);
        AlarmTriggerActivity screen = ringAlarm(1001);
        until(() -> db.getBedWakeupAlarmByType(0).getAlarmTimeInMillis() == row.getAlarmTimeInMillis() + DAY);
        ((BedtimeTriggerBinding) screen.binding.bedtimeLayout).btnDismiss.performClick();
        // Dismiss must both close the screen and end the ringing service.
        until(() -> screen.isFinishing() && alarmService() == null);
        assertEquals(row.getAlarmTimeInMillis() + DAY, scheduled(1001, false).triggerAtTime);
        // A repeating bedtime stays on after dismiss; only its trigger time moves by a day.
        assertEquals("ON", db.getBedWakeupAlarmByType(0).getAlarmOnOff());
    }

    @Test
    public void wakeUpRingsOnTheWakeUpScreenWithoutSnooze() throws Exception {
        storeJustNow(false, EVERYDAY);
        AlarmTriggerActivity screen = ringAlarm(1002);
        BedtimeTriggerBinding panel = (BedtimeTriggerBinding) screen.binding.bedtimeLayout;
        assertEquals(screen.getString(R.string.time_to_wake), text(panel.tvBedtimeTitle));
        // Wake-up alarms have no snooze, so the snooze control is hidden.
        assertEquals(View.GONE, panel.tvSnooze.getVisibility());
    }

    @Test
    public void oneTimeBedtimeIsSwitchedOffInItsOwnRowWhenDismissed() throws Exception {
        // With no repeat days, dismissing has to switch the bedtime row off.
        storeJustNow(true, ONCE);
        AlarmTriggerActivity screen = ringAlarm(1001);
        ((BedtimeTriggerBinding) screen.binding.bedtimeLayout).btnDismiss.performClick();
        until(() -> screen.isFinishing());
        assertEquals("OFF", db.getBedWakeupAlarmByType(0).getAlarmOnOff());
    }

    @Test
    public void preBedtimeNoticeFiresAsANotificationWithItsMessage() throws Exception {
        storeJustNow(true, EVERYDAY);
        fire(1016);
        until(() -> shadowOf(notifications()).getNotification(1016) != null);
        Notification notice = shadowOf(notifications()).getNotification(1016);
        // The message may be in the text or in the title. The failure message shows both so a
        // mismatch can be read.
        assertTrue(String.valueOf(shadowOf(notice).getContentText()) + " / " + shadowOf(notice).getContentTitle(),
                String.valueOf(shadowOf(notice).getContentText()).contains(app.getString(R.string._msg_for_b4_bedtime))
                        || String.valueOf(shadowOf(notice).getContentTitle()).contains(app.getString(R.string._msg_for_b4_bedtime)));
        // The notice shows only a notification and starts no ringing service.
        assertNull(alarmService());
    }

    @Test
    public void preBedtimeNoticeWithAToneThatCannotBeReadRingsTheDefaultAlarmTone() throws Exception {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        Uri gone = Uri.parse("file:///sdcard/Ringtones/gone.mp3");
        // Makes the player throw FileNotFoundException for this tone. The notice must then still
        // end up with a playing player.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, gone), new FileNotFoundException(gone.getPath()));
        StartApplication.getInstance().setBedtimeTone(new StringPair("Gone", gone.toString()));
        storeJustNow(true, EVERYDAY);

        fire(1016);
        until(() -> shadowOf(notifications()).getNotification(1016) != null);

        assertTrue(StartApplication.mediaPlayer.isPlaying());
    }
}
