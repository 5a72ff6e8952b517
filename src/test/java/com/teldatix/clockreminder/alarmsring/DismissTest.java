/*
 * Covers the two ways to dismiss a ringing alarm: the button on the ringing screen, and the first
 * action of the notification shown on low-RAM devices. A one-time alarm ends with its row set to
 * OFF, an "OffOnetimeAlarm" local broadcast, and nothing left scheduled. A repeating alarm stays
 * ON and is scheduled for the next day. The last test checks that the silence-after timer of a
 * reminder preview, closed earlier, does not stop a later alarm.
 */
package com.teldatix.clockreminder.alarmsring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.widget.TextView;

import com.teldatix.clockreminder.Activity.AlarmTriggerActivity;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;

import org.junit.Test;

import java.util.List;

import layouts.AlarmTriggerBinding;

public class DismissTest extends RingTest {

    @Test
    public void dismissOnScreenTurnsAOneTimeAlarmOffAndTellsTheList() throws Exception {
        AlarmListModel alarm = saveAlarm("Once", justNow(), ONCE, FIVE_MIN, 3);
        AlarmTriggerActivity screen = ring(alarm.getId());
        // The listener is registered before the click, so the broadcast sent on dismiss is caught.
        List<Intent> listTold = localBroadcasts("OffOnetimeAlarm");

        ((TextView) ((AlarmTriggerBinding) screen.binding.alarmLayout).dismissBtn).performClick();
        // The sound stops and the service stops.
        until(() -> StartApplication.mediaPlayer == null && services.isEmpty());

        assertTrue(screen.isFinishing());
        assertEquals("OFF", row(alarm.getId()).getAlarmOnOff());
        assertTrue(StartApplication.nIDs.isEmpty());
        // At least one broadcast is accepted here; the notification path below expects exactly
        // one.
        assertTrue(listTold.size() >= 1);
        // No pending alarm is left for this id once the one-time alarm is off.
        assertNull(scheduled(alarm.getId(), false));
    }

    @Test
    public void dismissOnScreenSchedulesARepeatingAlarmForItsNextDay() throws Exception {
        long millis = justNow();
        AlarmListModel alarm = saveAlarm("Daily", millis, EVERYDAY, FIVE_MIN, 3);
        AlarmTriggerActivity screen = ring(alarm.getId());
        // The expected next ring is the hour-and-minute time from HelperUtil.getCurrentHrMinMillis
        // plus one DAY.
        long tomorrow = HelperUtil.getCurrentHrMinMillis(millis) + DAY;
        // The receiver has already moved the stored time to the next day.
        until(() -> row(alarm.getId()).getAlarmTimeInMillis() == tomorrow);

        ((TextView) ((AlarmTriggerBinding) screen.binding.alarmLayout).dismissBtn).performClick();
        // All three are polled together, because the player, the service and the screen finish at
        // different moments.
        until(() -> StartApplication.mediaPlayer == null && services.isEmpty() && screen.isFinishing());

        assertEquals("ON", row(alarm.getId()).getAlarmOnOff());
        // The alarm is rescheduled for exactly the moved time.
        assertEquals(tomorrow, scheduled(alarm.getId(), false).triggerAtTime);
    }

    @Test
    public void dismissActionOfTheNotificationTurnsAOneTimeAlarmOff() throws Exception {
        // On a low-RAM device no screen opens, so the test reads the notification posted under the
        // alarm's id.
        lowRamDevice();
        AlarmListModel alarm = saveAlarm("Once", justNow(), ONCE, FIVE_MIN, 3);
        List<Intent> listTold = localBroadcasts("OffOnetimeAlarm");
        fire(alarm.getId(), false);
        until(() -> shadowOf(notifications()).getNotification(alarm.getId()) != null);

        Notification shown = shadowOf(notifications()).getNotification(alarm.getId());
        assertEquals(StartApplication.CHANNEL_ID, shown.getChannelId());
        assertEquals("Once", shadowOf(shown).getContentText());
        // Action 0 is dismiss; SnoozeTest uses action 1 for snooze.
        assertEquals(app.getString(R.string._dismiss), shown.actions[0].title.toString());
        // Sending the action's PendingIntent directly stands for the user tapping the button.
        shown.actions[0].actionIntent.send();
        until(() -> "OFF".equals(row(alarm.getId()).getAlarmOnOff()));

        // The notification is cancelled as well, not just the alarm turned off.
        until(() -> shadowOf(notifications()).getNotification(alarm.getId()) == null);
        assertEquals(1, listTold.size());
        assertTrue(StartApplication.nIDs.isEmpty());
    }

    @Test
    public void aClosedReminderPreviewLeavesALaterAlarmRinging() throws Exception {
        // Together with the comment below, this sets a one-minute silence-after.
        StartApplication.getInstance().setSilentAfter(1);
        // The reminder list's preview, closed at once.
        Intent preview = new Intent(app, AlarmTriggerActivity.class).putExtra("is_from", "reminder")
                .putExtra("alarm_name", app.getString(R.string.meal) + ":" + app.getString(R.string.reminder_title))
                .putExtra("am_pm", "").putExtra("from_activity", "ReminderActivity");
        // The preview is started the way the reminder list starts it, with "is_from" set to
        // "reminder".
        AlarmTriggerActivity reminder = (AlarmTriggerActivity) runner.start(preview);
        close(reminder);
        AlarmListModel alarm = saveAlarm("Gym", justNow(), EVERYDAY, FIVE_MIN, 3);
        ring(alarm.getId());

        // The preview's minute of silence-after runs out while the alarm rings.
        runFor(70 * 1000L);

        // mediaPlayer is null-checked first so a stopped tone fails the assertion and does not
        // throw.
        assertTrue(StartApplication.mediaPlayer != null && StartApplication.mediaPlayer.isPlaying());
    }
}
