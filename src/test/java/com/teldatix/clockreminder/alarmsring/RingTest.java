package com.teldatix.clockreminder.alarmsring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.RingtoneManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.teldatix.clockreminder.Activity.AlarmTriggerActivity;
import com.teldatix.clockreminder.SystemTest;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.Utils.ClockDatabase;

import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the ringing-alarm tests: the system is played by {@link SystemTest}; here the device's
 * alarm volume is up, the default alarm tone plays, and alarms are saved, fired and rung.
 */
public abstract class RingTest extends SystemTest {
    /**
     * 5 * 60 * 1000 = 300,000 ms.
     */
    protected static final long FIVE_MIN = 5 * 60 * 1000L;

    protected ClockDatabase db;

    @Before
    public void resetRingState() {
        // Overlays are allowed for every test; a test that needs them denied sets this to false
        // after this setup.
        ShadowSettings.setCanDrawOverlays(true);
        // The device's alarm volume is up.
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        // All helpers below read and write rows through this instance.
        db = ClockDatabase.getInstance(app);
        // The default alarm tone is a playable one-minute sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Saves an alarm as the editor does (ON, so it is scheduled) and returns the stored row. */
    protected AlarmListModel saveAlarm(String name, long millis, int[] days, long snoozeMillis, int snoozeLimit) {
        AlarmListModel alarm = new AlarmListModel();
        alarm.setAlarmOfName(name);
        alarm.setAlarmTimeInMillis(millis);
        alarm.setAlarmAmPM(app.getString(com.teldatix.clockreminder.R.string.am));
        alarm.setAlarmDays(days);
        alarm.setAlarmOnOff("ON");
        alarm.setAlarmVibrate(true);
        // Compares by reference: only the ONCE array itself counts as one-time, and an equal copy
        // counts as repeating.
        alarm.setAlarmRepeatType(days == ONCE ? 0 : 1);
        alarm.setAlarmSnoozeTime(snoozeMillis);
        alarm.setAlarmSnoozeLimit(snoozeLimit);
        // Snooze is on only when it has a nonzero length.
        alarm.setAlarmSnooze(snoozeMillis != 0);
        // The count starts at the limit and falls by one with each snooze spent.
        alarm.setAlarmSnoozeCount(snoozeLimit);
        db.insertAlarm(alarm);
        // The row is read back so the caller has it as stored, with its id.
        return db.getLastAlarm(false);
    }

    /** Fires the alarm and waits for its screen. */
    protected AlarmTriggerActivity ring(int id) throws PendingIntent.CanceledException {
        // Taken before firing, so an older screen still held in the field is not mistaken for the
        // new one.
        AlarmTriggerActivity before = AlarmTriggerActivity.instance;
        fire(id, false);
        // A screen that is already finishing does not count as ringing.
        until(() -> AlarmTriggerActivity.instance != before && !AlarmTriggerActivity.instance.isFinishing());
        return AlarmTriggerActivity.instance;
    }

    /** The app sends this broadcast to itself, as a notification action or a PendingIntent would. */
    protected void send(Intent intent) {
        app.sendBroadcast(intent);
    }

    /** Collects the app's local broadcasts of this action from now on. */
    protected List<Intent> localBroadcasts(String action) {
        List<Intent> received = new ArrayList<>();
        // The receiver stays registered for the rest of the test, so the list keeps growing with
        // each broadcast.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(action));
        return received;
    }

    protected AlarmListModel row(int id) {
        // Reads the row afresh each call, so polls inside until() see the latest stored values.
        return db.getAlarmById(id, false);
    }

    /** A low-RAM device (Android Q and later), where the alarm comes as a notification only. */
    protected void lowRamDevice() {
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setIsLowRamDevice(true);
    }

    /** The activity started last that is still showing. */
    protected Activity showing() {
        return runner.showing();
    }

    /** Pauses, stops and destroys a screen, as Android does when it closes. */
    protected void close(Activity screen) {
        // Every controller holding this screen is closed; other screens are left as they are.
        for (ActivityController<? extends Activity> controller : runner.started) {
            if (controller.get() == screen) {
                controller.pause().stop().destroy();
            }
        }
    }
}
