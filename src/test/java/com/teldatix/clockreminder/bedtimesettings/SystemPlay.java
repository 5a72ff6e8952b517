package com.teldatix.clockreminder.bedtimesettings;

import android.content.ContentValues;
import android.media.RingtoneManager;

import com.teldatix.clockreminder.Activity.AlarmTriggerActivity;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.SystemTest;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.ClockDatabase;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Base of this area's tests: the system is played by {@link SystemTest}; here the default alarm
 * tone plays, and bedtime and wake-up rows are stored and rung.
 */
public abstract class SystemPlay extends SystemTest {
    /**
     * One minute in milliseconds: 60 * 1000 = 60000.
     */
    protected static final long MINUTE = 60 * 1000L;

    protected ClockDatabase db;

    @Before
    public void resetSystem() {
        ShadowSettings.setCanDrawOverlays(true);
        db = ClockDatabase.getInstance(app);
        // The default alarm tone must be known to ShadowMediaPlayer before an alarm rings. It
        // lasts one minute with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** The system fires the alarm's PendingIntent. */
    protected void fire(int id) throws Exception {
        fire(id, false);
    }

    protected AlarmTriggerActivity ringAlarm(int id) throws Exception {
        fire(id);
        // The ringing screen may be created after the fire, and one that is finishing does not
        // count.
        until(() -> AlarmTriggerActivity.instance != null && !AlarmTriggerActivity.instance.isFinishing());
        return AlarmTriggerActivity.instance;
    }

    /**
     * A bedtime (or wake-up) row as the editor stores it, on, set for the minute that has just
     * begun, scheduled as the editor schedules a new row. The app reads the wall clock, so an
     * alarm that is firing now is one set a moment ago.
     */
    protected AlarmListModel storeJustNow(boolean bedtime, int[] days) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(justNow());
        // The stored time is the start of the current minute, e.g. 10:15:42.300 becomes
        // 10:15:00.000.
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        ContentValues row = new ContentValues();
        // Fixed ids: ringAlarm(1001) rings the bedtime row and 1002 the wake-up row.
        row.put("ID", bedtime ? 1001 : 1002);
        row.put("ALARM_NAME", app.getString(bedtime ? R.string._bedtime1 : R.string._wake_up1));
        row.put("ALARM_MILLIS", time.getTimeInMillis());
        // AM or PM is taken from the same time as ALARM_MILLIS.
        row.put("AP_PM", app.getString(time.get(Calendar.AM_PM) == Calendar.AM ? R.string.am : R.string.pm));
        // Days are stored in Arrays.toString form, e.g. {1, 0} as "[1, 0]".
        row.put("DAYS", Arrays.toString(days));
        row.put("ON_OFF", "ON");
        row.put("VIBRATE", true);
        row.put("REPEAT", -1);
        db.database.insert("BED_WAKEUP_TABLE", null, row);
        // Type 0 is the bedtime row and 1 the wake-up row, matching the ids above.
        AlarmListModel stored = db.getBedWakeupAlarmByType(bedtime ? 0 : 1);
        HelperUtil.insertBedWakeUpTimeAlarm(stored, bedtime ? 0 : 1, app, false);
        return stored;
    }
}
