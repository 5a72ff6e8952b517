/*
 * Robolectric tests of the timer tab at page 3, its add and edit screen, the full-screen view, and
 * the two services involved: the time-left notification (id 987) and the ringing alarm. Timers are
 * inserted straight into TIMER_TABLE so each test starts from known rows, then driven through row
 * buttons, the row menu, the full screen or local broadcasts. Checks read the rows' text, the
 * saved timers, the alarms on the shadow AlarmManager and the posted notifications. A timer's
 * alarm request code and its ringing notification id are both its row id plus 10000, so tests find
 * them from the id the insert returns. Times are checked against wall-clock bounds or by prefix,
 * since the looper moves in 100 ms steps.
 */
package com.teldatix.clockreminder.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import com.teldatix.clockreminder.Activity.AllSoundActivity;
import com.teldatix.clockreminder.Activity.FullScreenTimerActivity;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Activity.TimerAddActivity;
import com.teldatix.clockreminder.Model.TimerListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Receiver.AllAlarmReceiver;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.service.AlarmNotiService;
import com.teldatix.clockreminder.service.TimerNotiService;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import alarm.ui.TimerFragment;
import app.timer.SoundViewHolder;
import app.timer.TimerViewHolder;

public class TimerTest extends TimerHarness {

    /**
     * Sets only FullTime, in HH:MM:SS form, and TimerTitle, and returns the new row id cast to
     * int, which the tests use as the timer's id.
     */
    private static int addTimer(String time, String title) {
        ContentValues values = new ContentValues();
        values.put("FullTime", time);
        values.put("TimerTitle", title);
        return (int) ClockDatabase.getInstance(app()).database.insert("TIMER_TABLE", null, values);
    }

    /**
     * getAllTimers gives a raw list whose items are TimerListModel.
     */
    @SuppressWarnings("unchecked")
    private static List<TimerListModel> savedTimers() {
        return ClockDatabase.getInstance(app()).getAllTimers();
    }

    private static TimerFragment tab(MainActivity main) {
        // The pager adapter's fragment list holds the timer tab at index 3.
        return (TimerFragment) main.pagerAdapter.fragments.get(3);
    }

    private static TimerViewHolder row(MainActivity main, int position) {
        // Null when the row at that position is not laid out.
        return (TimerViewHolder) tab(main).binding.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private List<ShadowAlarmManager.ScheduledAlarm> scheduledAlarms() {
        // Alarms still scheduled on the shadow AlarmManager; a cancelled alarm is gone from this
        // list.
        return alarms().getScheduledAlarms();
    }

    /** Back on the main screen after another screen closed, as the system resumes it. */
    private void backTo(MainActivity main) {
        // Pausing and resuming main's controller stands for the system bringing it back, so
        // whatever the screen does on resume runs before the 200 ms step.
        for (ActivityController<?> controller : runner.started) {
            if (controller.get() == main) {
                controller.pause().resume();
            }
        }
        step(200);
    }

    private TimerAddActivity addScreen() {
        step(100);
        // Steps first so the started activity is showing; on failure the message names what is
        // showing instead.
        assertTrue(String.valueOf(runner.showing()), runner.showing() instanceof TimerAddActivity);
        return (TimerAddActivity) runner.showing();
    }

    /** The alarm is set for the time left from the moment of the tap. */
    private static void assertAround(long before, long length, long trigger) {
        // The lower bound uses the time read before the tap, the upper bound the time now; with
        // before 1000 and length 150000, triggers from 151000 up to now plus 150000 pass.
        assertTrue(before + length + " <= " + trigger, before + length <= trigger && trigger <= System.currentTimeMillis() + length);
    }

    private static void click(View view, int times) {
        for (int i = 0; i < times; i++) {
            view.performClick();
        }
    }

    @Test
    public void addAndEditTimer() {
        MainActivity main = openTab(3);
        tab(main).binding.addTimer.performClick();
        TimerAddActivity add = addScreen();
        // Two minute taps and thirty second taps build 00:02:30.
        click(add.binding.timerView.minutesUp, 2);
        click(add.binding.timerView.secondsUp, 30);
        add.binding.etTimerTitle.setText("Tea");
        add.binding.btnSaveTimer.performClick();
        // A valid save closes the add screen.
        assertTrue(add.isFinishing());
        backTo(main);

        assertEquals(1, savedTimers().size());
        int id = savedTimers().get(0).getId();
        // The saved length is stored in the same HH:MM:SS form the insert helper uses.
        assertEquals("00:02:30", savedTimers().get(0).getTimerTime());
        assertEquals("Tea", row(main, 0).binding.tvLabel.getText().toString());
        assertEquals("00:02:30", row(main, 0).binding.tvTimer.getText().toString());

        // The three-dot button opens the row menu, whose Edit opens the add screen filled from the
        // row.
        row(main, 0).binding.threeDotsTimer.performClick();
        row(main, 0).binding.tvEditTime.performClick();
        TimerAddActivity edit = addScreen();
        assertEquals("Tea", edit.binding.etTimerTitle.getText().toString());
        // One minute down from 00:02:30 gives 00:01:30.
        click(edit.binding.timerView.minutesDown, 1);
        edit.binding.etTimerTitle.setText("Eggs");
        edit.binding.btnSaveTimer.performClick();
        backTo(main);

        assertEquals(1, savedTimers().size());
        // Editing updates the same row: still one timer, with the same id.
        assertEquals(id, savedTimers().get(0).getId());
        assertEquals("00:01:30", savedTimers().get(0).getTimerTime());
        assertEquals("Eggs", savedTimers().get(0).getTimerTitle());
        assertEquals("00:01:30", row(main, 0).binding.tvTimer.getText().toString());
    }

    @Test
    public void zeroLengthIsRefused() {
        MainActivity main = openTab(3);
        tab(main).binding.addTimer.performClick();
        TimerAddActivity add = addScreen();
        // Saving with every field at zero toasts and keeps the screen open.
        add.binding.btnSaveTimer.performClick();
        assertEquals(add.getString(R.string.timer_set_time), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(savedTimers().isEmpty());
    }

    @Test
    public void startPauseStartAndReset() {
        int id = addTimer("00:02:30", "Tea");
        MainActivity main = openTab(3);
        TimerViewHolder row = row(main, 0);
        long before = System.currentTimeMillis();
        row.binding.playBtn.performClick();
        assertEquals(1, scheduledAlarms().size());
        // 2:30 is 150000 ms, so the alarm fires 150 s after the tap.
        assertAround(before, 150000, scheduledAlarms().get(0).triggerAtTime);
        // The PendingIntent's request code is the row id plus 10000.
        assertEquals(id + 10000, shadowOf(scheduledAlarms().get(0).operation).getRequestCode());

        step(2000);
        assertEquals("00:02:29", row.binding.tvTimer.getText().toString());
        // With the setting on, running starts the notification service, which posts id 987 titled
        // with the timer string.
        assertNotNull(service(TimerNotiService.class));
        assertEquals(main.getString(R.string.timer), notification(987).extras.getCharSequence("android.title").toString());
        String shown = text(notification(987));
        // About 148 s remain after two seconds, so the text must begin with 2 minute 2 and end
        // with seconds remaining; a second later it must differ.
        assertTrue(shown, shown.startsWith("2 minute 2") && shown.endsWith(" seconds remaining"));
        step(1000);
        assertNotEquals(shown, text(notification(987)));

        // Pause cancels the alarm, freezes the row text, turns the button to Resume and removes
        // the notification.
        row.binding.playBtn.performClick();
        step(1000);
        assertTrue(scheduledAlarms().isEmpty());
        assertEquals(main.getString(R.string._resume), row.binding.playBtn.getText().toString());
        String left = row.binding.tvTimer.getText().toString();
        step(1000);
        assertEquals(left, row.binding.tvTimer.getText().toString());
        assertNull(notification(987));

        before = System.currentTimeMillis();
        row.binding.playBtn.performClick();
        assertEquals(1, scheduledAlarms().size());
        // Resume schedules from the row's remainingMillis, not from the full length.
        assertAround(before, row.remainingMillis, scheduledAlarms().get(0).triggerAtTime);
        step(1500);
        assertNotNull(notification(987));

        row.binding.playBtn.performClick();
        step(1000);
        // Reset after a pause leaves no alarm and no notification and shows the full 00:02:30 with
        // Start.
        row.binding.resetBtn.performClick();
        step(1000);
        assertTrue(scheduledAlarms().isEmpty());
        assertNull(notification(987));
        assertEquals("00:02:30", row.binding.tvTimer.getText().toString());
        assertEquals(main.getString(R.string._start), row.binding.playBtn.getText().toString());
    }

    @Test
    public void runsOutRingsAndTapDismisses() {
        int id = addTimer("00:00:03", "Egg");
        MainActivity main = openTab(3);
        TimerViewHolder row = row(main, 0);
        row.binding.playBtn.performClick();
        // The alarm's saved intent is kept so the test can hand it to the receiver itself.
        Intent alarm = shadowOf(scheduledAlarms().get(0).operation).getSavedIntent();
        // 4.5 s is past the 3 s length, so the row shows Stop.
        step(4500);
        assertEquals(main.getString(R.string.stop), row.binding.playBtn.getText().toString());

        new AllAlarmReceiver().onReceive(app(), alarm);
        // Runs until either the ringing notification or the alarm service appears; the ringing id
        // is recorded in StartApplication.nIDs.
        until(() -> notification(id + 10000) != null || service(AlarmNotiService.class) != null);
        assertTrue(StartApplication.nIDs.contains(id + 10000));

        // Stop on the row ends the ringing: notification and alarm service gone, row back to Start
        // with the full 00:00:03.
        row.binding.playBtn.performClick();
        until(() -> notification(id + 10000) == null && service(AlarmNotiService.class) == null);
        assertEquals(main.getString(R.string._start), row.binding.playBtn.getText().toString());
        assertEquals("00:00:03", row.binding.tvTimer.getText().toString());
    }

    @Test
    public void deleteRunningTimer() {
        int id = addTimer("00:01:00", "Tea");
        MainActivity main = openTab(3);
        row(main, 0).binding.playBtn.performClick();
        step(1500);
        assertNotNull(notification(987));

        row(main, 0).binding.threeDotsTimer.performClick();
        // Deleting the running timer removes it from the database and the list, cancels its alarm,
        // stops the notification service and toasts.
        row(main, 0).binding.tvDelete.performClick();
        step(1000);
        assertTrue(savedTimers().isEmpty());
        assertEquals(0, tab(main).binding.recyclerView.getAdapter().getItemCount());
        assertTrue(scheduledAlarms().isEmpty());
        assertNull(notification(987));
        assertNull(service(TimerNotiService.class));
        assertEquals(main.getString(R.string._timer_deleted), ShadowToast.getTextOfLatestToast());
    }

    /** Deleting a row above a running timer leaves that timer running (the saved state shrinks too). */
    @Test
    public void deleteAboveRunningTimerKeepsItRunning() {
        addTimer("00:01:00", "Tea");
        int eggs = addTimer("00:02:00", "Eggs");
        MainActivity main = openTab(3);
        // Eggs, at row 1, runs; then Tea, at row 0, is deleted.
        row(main, 1).binding.playBtn.performClick();
        step(1500);

        row(main, 0).binding.threeDotsTimer.performClick();
        row(main, 0).binding.tvDelete.performClick();
        step(1000);
        // Eggs moves up to position 0 and keeps running: Pause shown, under two minutes left, and
        // its own alarm still the only one.
        TimerViewHolder row = row(main, 0);
        assertEquals("Eggs", row.binding.tvLabel.getText().toString());
        assertEquals(main.getString(R.string.pause), row.binding.playBtn.getText().toString());
        step(1000);
        assertTrue(row.binding.tvTimer.getText().toString().startsWith("00:01:5"));
        assertEquals(1, scheduledAlarms().size());
        assertEquals(eggs + 10000, shadowOf(scheduledAlarms().get(0).operation).getRequestCode());
    }

    @Test
    public void fullScreenShowsTheRowAndControlsIt() {
        addTimer("00:01:00", "Tea");
        int eggs = addTimer("00:02:00", "Eggs");
        MainActivity main = openTab(3);
        row(main, 1).binding.threeDotsTimer.performClick();
        // The row menu's full-screen entry opens the full screen for that row's timer.
        row(main, 1).binding.tvFullScreen.performClick();
        step(100);
        FullScreenTimerActivity full = (FullScreenTimerActivity) runner.showing();
        assertEquals("Eggs", full.binding.titleText.getText().toString());
        assertEquals("00:02:00", full.binding.timeText.getText().toString());

        long before = System.currentTimeMillis();
        full.binding.playButton.performClick();
        assertEquals(1, scheduledAlarms().size());
        // Playing there schedules the same alarm a row would: code eggs + 10000, 120000 ms ahead.
        assertEquals(eggs + 10000, shadowOf(scheduledAlarms().get(0).operation).getRequestCode());
        assertAround(before, 120000, scheduledAlarms().get(0).triggerAtTime);
        step(2000);
        assertTrue(full.binding.timeText.getText().toString().startsWith("00:01:5"));
        TimerNotiService service = service(TimerNotiService.class);
        // The service holds the running row's id and its adapter position 1.
        assertEquals(eggs, service.notificationId);
        assertEquals(1, service.position);
        assertTrue(text(notification(987)), text(notification(987)).endsWith(" remaining"));

        full.binding.playButton.performClick();
        assertTrue(scheduledAlarms().isEmpty());
        assertEquals(full.getString(R.string._resume), full.binding.playButton.getText().toString());
        // Reset on the full screen puts back 00:02:00 and Start with no alarm.
        full.binding.resetButton.performClick();
        step(500);
        assertEquals("00:02:00", full.binding.timeText.getText().toString());
        assertTrue(scheduledAlarms().isEmpty());
        assertEquals(full.getString(R.string._start), full.binding.playButton.getText().toString());
    }

    @Test
    public void noRemainingNotificationWhileTheSettingIsOff() {
        addTimer("00:01:00", "Tea");
        // With show_timer_notification off, the alarm is still set but no service starts and
        // nothing is posted.
        StartApplication.editor.putBoolean("show_timer_notification", false).commit();
        MainActivity main = openTab(3);
        row(main, 0).binding.playBtn.performClick();
        step(1500);
        assertEquals(1, scheduledAlarms().size());
        assertNull(service(TimerNotiService.class));
        assertNull(notification(987));
    }

    /** The notification moves to the timer still running; full screen of the paused one shows its own time left. */
    @Test
    public void pausedRowOpensFullScreenWithItsOwnTimeLeft() {
        addTimer("00:01:00", "Tea");
        int eggs = addTimer("00:02:00", "Eggs");
        MainActivity main = openTab(3);
        row(main, 1).binding.playBtn.performClick();
        // Both run; Tea is paused after 3 s, so the notification service switches to Eggs, the one
        // still running.
        row(main, 0).binding.playBtn.performClick();
        step(3000);
        row(main, 0).binding.playBtn.performClick();
        step(1500);
        assertEquals(eggs, service(TimerNotiService.class).notificationId);
        String left = row(main, 0).binding.tvTimer.getText().toString();
        // 60 s less about 3 s gives 00:00:5x.
        assertTrue(left, left.startsWith("00:00:5"));

        row(main, 0).binding.threeDotsTimer.performClick();
        row(main, 0).binding.tvFullScreen.performClick();
        step(100);
        FullScreenTimerActivity full = (FullScreenTimerActivity) runner.showing();
        assertEquals("Tea", full.binding.titleText.getText().toString());
        // The paused timer's full screen shows its frozen time and offers Resume.
        assertEquals(left, full.binding.timeText.getText().toString());
        assertEquals(full.getString(R.string._resume), full.binding.playButton.getText().toString());
    }

    /** Where exact alarms are allowed, the time's-up alarm is exact and may fire while the device idles. */
    @Test
    public void timesUpAlarmIsExact() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        addTimer("00:01:00", "Tea");
        MainActivity main = openTab(3);
        row(main, 0).binding.playBtn.performClick();
        // A window of 0 ms marks the alarm as exact.
        assertEquals(0, scheduledAlarms().get(0).getWindowLengthMs());
        assertTrue(scheduledAlarms().get(0).isAllowWhileIdle());
    }

    /** A start sent for a row that is not laid out (scrolled off) is dropped without a crash. */
    @Test
    public void startForARowOffScreenIsDropped() {
        // Twelve rows, of which row 11 is not laid out, as the null below confirms.
        for (int i = 0; i < 12; i++) {
            addTimer("00:01:00", "Tea " + i);
        }
        MainActivity main = openTab(3);
        assertNull(row(main, 11));
        // sendBroadcastSync delivers at once; the start for position 11 must schedule nothing.
        LocalBroadcastManager.getInstance(main).sendBroadcastSync(new Intent(HelperUtil.START_TIMER_IN_ADAPTER).putExtra("position", 11));
        assertTrue(scheduledAlarms().isEmpty());
    }

    /** Taps that reach a row after it left the list (position -1) change nothing. */
    @Test
    public void tapsOnARemovedRowAreIgnored() {
        addTimer("00:01:00", "Tea");
        addTimer("00:02:00", "Eggs");
        MainActivity main = openTab(3);
        TimerViewHolder removed = row(main, 0);
        removed.binding.threeDotsTimer.performClick();
        removed.binding.tvDelete.performClick();
        step(1000);
        // After the delete the old holder's adapter position is -1; each tap on it below must then
        // change nothing.
        assertEquals(-1, removed.getAdapterPosition());
        removed.binding.threeDotsTimer.performClick();
        removed.binding.tvFullScreen.performClick();
        removed.binding.playBtn.performClick();
        removed.binding.resetBtn.performClick();
        step(200);
        assertTrue(scheduledAlarms().isEmpty());
        // Eggs, the row that was below, has moved up to position 0 untouched.
        assertEquals("Eggs", row(main, 0).binding.tvLabel.getText().toString());
    }

    /** After a reset on the full screen the row is a fresh timer again: its menu offers Edit. */
    @Test
    public void fullScreenResetLeavesAFreshRow() {
        addTimer("00:01:00", "Tea");
        MainActivity main = openTab(3);
        row(main, 0).binding.threeDotsTimer.performClick();
        row(main, 0).binding.tvFullScreen.performClick();
        step(100);
        FullScreenTimerActivity full = (FullScreenTimerActivity) runner.showing();
        full.binding.playButton.performClick();
        step(1500);
        // Pause, then reset, then back to the list.
        full.binding.playButton.performClick();
        full.binding.resetButton.performClick();
        full.binding.imgBack.performClick();
        backTo(main);
        row(main, 0).binding.threeDotsTimer.performClick();
        // Edit is offered in the menu again, as for a timer never started.
        assertEquals(View.VISIBLE, row(main, 0).binding.tvEditTime.getVisibility());
    }

    /** The notification service, once destroyed, no longer hears the timer broadcasts. */
    @Test
    public void destroyedNotificationServiceHearsNoMore() {
        int id = addTimer("00:01:00", "Tea");
        MainActivity main = openTab(3);
        row(main, 0).binding.playBtn.performClick();
        step(1500);
        TimerNotiService first = service(TimerNotiService.class);
        // Pause stops the first service; starting again makes a new instance.
        row(main, 0).binding.playBtn.performClick();
        step(1000);
        row(main, 0).binding.playBtn.performClick();
        step(1500);
        assertNotEquals(first, service(TimerNotiService.class));
        // An update broadcast must reach only the new service: its id changes while the first
        // keeps the old one.
        LocalBroadcastManager.getInstance(main).sendBroadcastSync(new Intent("update_timer_in_notification")
                .putExtra("notification_id", id + 1).putExtra("millis", 30000L).putExtra("position", 0));
        assertEquals(id + 1, service(TimerNotiService.class).notificationId);
        assertEquals(id, first.notificationId);
    }

    /** A tone tried from the timer screen's sound list stops its row's animation when it ends. */
    @Test
    public void soundRowAnimationStopsWhenTheToneEnds() {
        // The default alarm tone is given a 1000 ms length, so the shadow player can reach its
        // end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity main = openTab(3);
        tab(main).binding.addTimer.performClick();
        addScreen().binding.llSound.performClick();
        step(100);
        RecyclerView list = ((AllSoundActivity) runner.showing()).findViewById(R.id.rvSound);
        SoundViewHolder tone = (SoundViewHolder) list.findViewHolderForAdapterPosition(0);
        // An array lets the listener, an inner class, set the flag.
        boolean[] stopped = {false};
        ((LottieAnimationView) tone.binding.playAnim).addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                stopped[0] = true;
            }
        });
        // The tap plays the tone; after 300 ms the animation still runs, after 1800 ms in all the
        // tone has ended and the animation was cancelled.
        tone.itemView.performClick();
        step(300);
        assertFalse(stopped[0]);
        step(1500);
        assertTrue(stopped[0]);
    }
}
