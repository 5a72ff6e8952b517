/*
 * Covers snoozing a ringing alarm. On the ringing screen this is the swipe control; on low-RAM
 * devices it is the second action of the notification. A snooze lowers the stored snooze count,
 * releases the player, and schedules the alarm again one snooze length later. At the limit, the
 * ringing screen offers only dismiss. The remaining tests check dismissing after a snooze, a
 * closed screen ignoring countdown updates, and a snoozed reminder reopening on its reminder
 * panel.
 */
package com.teldatix.clockreminder.alarmsring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.teldatix.clockreminder.Activity.AlarmTriggerActivity;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.Model.ReminderListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.SwipeButton.SwipeAnimButton;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.service.AlarmNotiService;

import org.junit.Test;

import layouts.AlarmTriggerBinding;

public class SnoozeTest extends RingTest {

    /** The snooze end of the swipe control on the ringing screen. */
    private static void swipeToSnooze(AlarmTriggerActivity screen) {
        ((SwipeAnimButton) ((AlarmTriggerBinding) screen.binding.alarmLayout).swipeBtn).getChildAt(1).performClick();
    }

    @Test
    public void snoozeOnScreenSpendsOneSnoozeAndSetsTheAlarmAgainWithACountdown() throws Exception {
        // The limit is 3, so the screen first offers "3" snoozes, and the count drops to 2 after
        // one snooze.
        AlarmListModel alarm = saveAlarm("Nap", justNow(), EVERYDAY, FIVE_MIN, 3);
        AlarmTriggerActivity screen = ring(alarm.getId());
        // The test waits for the receiver to move the stored time before snoozing, so that write
        // does not race with the snooze.
        until(() -> row(alarm.getId()).getAlarmTimeInMillis() != alarm.getAlarmTimeInMillis());
        AlarmTriggerBinding panel = (AlarmTriggerBinding) screen.binding.alarmLayout;
        assertEquals(screen.getString(R.string._snooze_times, "3"), ((TextView) panel.snoozeTimeMin).getText().toString());

        // before and after bracket the snooze, so the new trigger must lie between before + 5 min
        // and after + 5 min.
        long before = System.currentTimeMillis();
        swipeToSnooze(screen);
        until(() -> row(alarm.getId()).getAlarmSnoozeCount() == 2);
        long after = System.currentTimeMillis();

        // mediaPlayer is set back to null once the tone stops.
        assertNull(StartApplication.mediaPlayer);
        long at = scheduled(alarm.getId(), false).triggerAtTime;
        assertTrue(at >= before + FIVE_MIN && at <= after + FIVE_MIN);
        // After 2 seconds the countdown should read 00:04:5x, just under the five-minute snooze.
        runFor(2000);
        assertEquals(View.VISIBLE, ((View) panel.afterSnoozeLayout).getVisibility());
        assertEquals(View.GONE, ((View) panel.swipeBtn).getVisibility());
        assertTrue(((TextView) panel.snoozeTimer).getText().toString().matches("00:04:5\\d"));

        // When the countdown ends the screen closes; one snooze has spent one of the limit.
        runFor(FIVE_MIN);
        assertTrue(screen.isFinishing());
        assertEquals(2, row(alarm.getId()).getAlarmSnoozeCount());
    }

    @Test
    public void snoozeIsNoLongerOfferedAtTheLimitButAlwaysWhenUnlimited() throws Exception {
        // Each index is one case. Limit 1 leaves a count of -1 after one snooze and shows only
        // dismiss; limit 0 leaves a count of 0 and keeps the swipe.
        int[] limits = {1, 0};
        int[] countsAfterOneSnooze = {-1, 0};
        int[] swipeShown = {View.GONE, View.VISIBLE};
        int[] dismissShown = {View.VISIBLE, View.GONE};
        for (int i = 0; i < limits.length; i++) {
            AlarmListModel alarm = saveAlarm("Limit " + limits[i], justNow(), EVERYDAY, FIVE_MIN, limits[i]);
            AlarmTriggerActivity screen = ring(alarm.getId());
            until(() -> row(alarm.getId()).getAlarmTimeInMillis() != alarm.getAlarmTimeInMillis());
            // The old countdown object is captured so a new snoozeTimer shows that the snooze was
            // handled.
            Object countdown = AlarmNotiService.snoozeTimer;
            swipeToSnooze(screen);
            until(() -> AlarmNotiService.snoozeTimer != countdown);
            assertEquals(countsAfterOneSnooze[i], row(alarm.getId()).getAlarmSnoozeCount());

            // The alarm is rung again straight away, without waiting out the snooze.
            AlarmTriggerActivity again = ring(alarm.getId());

            AlarmTriggerBinding panel = (AlarmTriggerBinding) again.binding.alarmLayout;
            assertEquals(swipeShown[i], ((View) panel.swipeBtn).getVisibility());
            assertEquals(dismissShown[i], ((View) panel.afterSnoozeLayout).getVisibility());
            // In both cases the tone plays again on the second ring.
            assertTrue(StartApplication.mediaPlayer.isPlaying());
        }
    }

    @Test
    public void snoozeActionOfTheNotificationRingsTheAlarmAgainAfterTheSnooze() throws Exception {
        lowRamDevice();
        // A limit of 2 means one snooze still leaves one more, as checked at the end.
        AlarmListModel alarm = saveAlarm("Nap", justNow(), ONCE, FIVE_MIN, 2);
        fire(alarm.getId(), false);
        until(() -> shadowOf(notifications()).getNotification(alarm.getId()) != null);
        Notification shown = shadowOf(notifications()).getNotification(alarm.getId());
        // Action 1 is snooze; action 0 is dismiss, as in DismissTest.
        assertEquals(app.getString(R.string._snooze), shown.actions[1].title.toString());

        shown.actions[1].actionIntent.send();
        // The receiver's thread marks the snooze as running once it has set the re-ring.
        until(() -> shadowOf(notifications()).getNotification(alarm.getId()) == null
                && row(alarm.getId()).getAlarmSnoozeCount() == 1 && AlarmNotiService.serviceRunning);

        // After the full snooze, the alarm's notification must appear again under the same id.
        runFor(FIVE_MIN);
        until(() -> shadowOf(notifications()).getNotification(alarm.getId()) != null);
        Notification again = shadowOf(notifications()).getNotification(alarm.getId());
        assertEquals("Nap", shadowOf(again).getContentText());
        // One snooze is left, so it is offered again.
        assertEquals(2, again.actions.length);
        assertTrue(StartApplication.nIDs.contains(alarm.getId()));
    }

    @Test
    public void dismissAfterAnOnScreenSnoozeRingsAgainStopsTheTone() throws Exception {
        // After one on-screen snooze, the alarm is rung again and then dismissed from the new
        // screen.
        AlarmListModel alarm = saveAlarm("Nap", justNow(), EVERYDAY, FIVE_MIN, 3);
        AlarmTriggerActivity screen = ring(alarm.getId());
        until(() -> row(alarm.getId()).getAlarmTimeInMillis() != alarm.getAlarmTimeInMillis());
        swipeToSnooze(screen);
        until(() -> row(alarm.getId()).getAlarmSnoozeCount() == 2);

        AlarmTriggerActivity again = ring(alarm.getId());
        assertTrue(StartApplication.mediaPlayer.isPlaying());
        ((TextView) ((AlarmTriggerBinding) again.binding.alarmLayout).dismissBtn).performClick();
        // The tone, the service and the ringing ids must all be cleared, even though this ring
        // came from a snooze.
        until(() -> again.isFinishing() && services.isEmpty());
        assertNull(StartApplication.mediaPlayer);
        assertTrue(StartApplication.nIDs.isEmpty());
    }

    @Test
    public void aClosedRingingScreenTakesNoMoreCountdownUpdates() throws Exception {
        AlarmListModel alarm = saveAlarm("Nap", justNow(), EVERYDAY, FIVE_MIN, 3);
        AlarmTriggerActivity screen = ring(alarm.getId());
        // The view is kept so it can still be read after its screen is gone.
        TextView countdown = (TextView) ((AlarmTriggerBinding) screen.binding.alarmLayout).snoozeTimer;
        String shown = countdown.getText().toString();
        close(screen);

        // A countdown update is sent directly on the local broadcast channel; the closed screen
        // must leave the text as it was.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("UPDATE_SNOOZE_COUNTDOWN").putExtra("SNOOZE_TIMER", "00:04:59"));
        runFor(1000);

        assertEquals(shown, countdown.getText().toString());
    }

    @Test
    public void reminderSnoozedFromItsNotificationRingsBackOnItsReminderScreen() throws Exception {
        lowRamDevice();
        ReminderListModel reminder = new ReminderListModel();
        reminder.setReminderName("Lunch");
        reminder.setReminderCategory(app.getString(R.string.meal));
        reminder.setReminderTime("09:30");
        reminder.setReminderAmPm(app.getString(R.string.am));
        // The reminder is set a day ahead, so it rings only when fire is called.
        reminder.setReminderMillis(System.currentTimeMillis() + DAY);
        db.insertReminder(reminder);
        // The id is read from the first stored reminder, which is the only one in this test.
        int id = ((ReminderListModel) db.getAllReminders().get(0)).getId();
        fire(id, false);
        until(() -> shadowOf(notifications()).getNotification(id) != null);
        // Action 1 snoozes the reminder, as with alarms.
        shadowOf(notifications()).getNotification(id).actions[1].actionIntent.send();
        // The receiver's thread marks the snooze as running once it has set the re-ring.
        until(() -> shadowOf(notifications()).getNotification(id) == null && AlarmNotiService.serviceRunning);

        runFor(FIVE_MIN);
        until(() -> shadowOf(notifications()).getNotification(id) != null);
        // The saved intent of the notification's content PendingIntent is what a tap would open.
        Intent open = shadowOf(shadowOf(notifications()).getNotification(id).contentIntent).getSavedIntent();
        AlarmTriggerActivity screen = (AlarmTriggerActivity) runner.start(open);
        // The reminder panel, not the alarm layout, must be visible and show the reminder's name.
        View panel = screen.findViewById(R.id.layout_reminder);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Lunch", ((TextView) panel.findViewById(R.id.alarmName)).getText().toString());
    }
}
