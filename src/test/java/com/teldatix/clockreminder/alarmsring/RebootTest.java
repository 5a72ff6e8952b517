/*
 * Checks that a boot broadcast reschedules every alarm that is on, at its stored time, and skips
 * alarms that are off.
 */
package com.teldatix.clockreminder.alarmsring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.teldatix.clockreminder.Model.AlarmListModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class RebootTest extends RingTest {

    @Test
    public void bootCompletedSchedulesEveryAlarmThatIsOnAgain() {
        // An hour ahead keeps all three alarms in the future, so none is dropped as past.
        long soon = System.currentTimeMillis() + 60 * 60 * 1000L;
        AlarmListModel once = saveAlarm("Once", soon, ONCE, FIVE_MIN, 3);
        AlarmListModel daily = saveAlarm("Daily", soon + 60000, EVERYDAY, FIVE_MIN, 3);
        AlarmListModel off = saveAlarm("Off", soon + 120000, EVERYDAY, FIVE_MIN, 3);
        // The third alarm is saved ON and then turned off in the database.
        db.turnOffAlarm(off.getId());
        // A restart forgets every scheduled alarm.
        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Cancelling each pending operation empties the AlarmManager, as a restart would.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            manager.cancel(alarm.operation);
        }
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Exactly two should come back: the one-time and the daily alarm, but not the one turned
        // off.
        until(() -> alarms().getScheduledAlarms().size() == 2);

        assertEquals(soon, scheduled(once.getId(), false).triggerAtTime);
        assertEquals(soon + 60000, scheduled(daily.getId(), false).triggerAtTime);
        assertNull(scheduled(off.getId(), false));
    }
}
