/*
 * Tests the optional notice that comes an hour before an alarm. The first test turns the notice on
 * through the settings switch, checks when it is scheduled, fires it and reads the notification,
 * then sends its cancel action and checks that the alarm row, its schedule and the notification
 * all go away. The second test turns the setting on directly with the screen off and checks the
 * wake lock the notice leaves behind.
 */
package com.teldatix.clockreminder.alarmsring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.teldatix.clockreminder.Activity.GeneralSettingsActivity;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Calendar;
import java.util.List;

public class UpcomingAlarmTest extends RingTest {

    @Test
    public void upcomingNoticeAnHourAheadAndItsCancelActionTurnTheAlarmOff() throws Exception {
        // The alarm is two hours ahead, so the notice an hour earlier still lies one hour in the
        // future.
        long millis = System.currentTimeMillis() + 2 * 60 * 60 * 1000L;
        AlarmListModel alarm = saveAlarm("Train", millis, ONCE, FIVE_MIN, 3);
        Activity settings = runner.start(new Intent(app, GeneralSettingsActivity.class));
        runFor(2000);
        settings.findViewById(R.id.swUpcomingAlarm).performClick();
        // The test expects the notice to use the alarm's id plus 60, apart from the alarm's own
        // id.
        int noticeId = alarm.getId() + 60;
        // With millis at now + 2 h, the notice must trigger at millis − 1 h, that is now + 1 h.
        assertEquals(millis - 60 * 60 * 1000L, scheduled(noticeId, true).triggerAtTime);

        fire(noticeId, true);
        until(() -> shadowOf(notifications()).getNotification(noticeId) != null);
        Notification notice = shadowOf(notifications()).getNotification(noticeId);
        assertEquals(app.getString(R.string._upcoming_alarm), shadowOf(notice).getContentTitle());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(millis);
        // Hour 0 is expected as 12, so an alarm at 00:40 expects "12:40" followed by the am
        // string. Any other hour is expected as HOUR_OF_DAY.
        int hour = at.get(Calendar.HOUR_OF_DAY) == 0 ? 12 : at.get(Calendar.HOUR_OF_DAY);
        assertEquals(String.format("%s %02d:%02d %s", HelperUtil.getDay(millis), hour, at.get(Calendar.MINUTE), app.getString(R.string.am)),
                shadowOf(notice).getContentText());
        assertEquals(app.getString(R.string._cancel_alarm), notice.actions[0].title.toString());

        // The list is taken before the action is sent and checked afterwards. It must then hold
        // exactly one OffOnetimeAlarm broadcast, the one the cancel action caused.
        List<Intent> listTold = localBroadcasts("OffOnetimeAlarm");
        notice.actions[0].actionIntent.send();
        until(() -> "OFF".equals(row(alarm.getId()).getAlarmOnOff()));
        until(() -> shadowOf(notifications()).getNotification(noticeId) == null);
        // Cancelling must also drop the alarm's own schedule, not only the notice.
        assertNull(scheduled(alarm.getId(), false));
        assertEquals(1, listTold.size());
    }

    @Test
    public void upcomingNoticeOnAnOffScreenLeavesNoWakeLockHeld() throws Exception {
        // The setting is switched on directly instead of through the settings screen.
        StartApplication.getInstance().setDismissB4_60Min(true);
        AlarmListModel alarm = saveAlarm("Train", System.currentTimeMillis() + 2 * 60 * 60 * 1000L, ONCE, FIVE_MIN, 3);
        // With the screen reported off, the notice path creates a wake lock. The test requires
        // that lock to exist and to be released.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
        int noticeId = alarm.getId() + 60;

        fire(noticeId, true);
        until(() -> shadowOf(notifications()).getNotification(noticeId) != null);

        assertNotNull(ShadowPowerManager.getLatestWakeLock());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
