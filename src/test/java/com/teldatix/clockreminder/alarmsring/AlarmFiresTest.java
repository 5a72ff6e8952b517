/*
 * Checks what happens when a saved alarm fires. The service runs in the foreground, the ringing
 * screen shows the alarm, and the tone plays. Each test saves an alarm with RingTest.saveAlarm and
 * sets it off with ring, which waits for the screen, or with fire, which does not. Ringing state
 * is read from statics on StartApplication (mediaPlayer, nIDs), and these are shared across all
 * the ringing tests. Other cases are a device that denies overlay drawing, a stored tone that
 * cannot be opened, and the volume-key setting.
 */
package com.teldatix.clockreminder.alarmsring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.teldatix.clockreminder.Activity.AlarmTriggerActivity;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.Model.StringPair;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.service.AlarmNotiService;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.io.FileNotFoundException;

import layouts.AlarmTriggerBinding;

public class AlarmFiresTest extends RingTest {

    @Test
    public void firedAlarmRunsTheServiceInForegroundAndShowsTheRingingScreen() throws Exception {
        // The same millis is kept so the date line can be compared against
        // HelperUtil.getDayMonthDate for this exact time.
        long millis = justNow();
        AlarmListModel alarm = saveAlarm("Gym", millis, EVERYDAY, FIVE_MIN, 3);

        // ring returns only once AlarmTriggerActivity.instance is a new screen that is not
        // finishing, so the screen's views can be read right away.
        AlarmTriggerActivity screen = ring(alarm.getId());

        AlarmNotiService service = alarmService();
        assertNotNull(service);
        // The foreground notification id is the fixed value 5000; the overlay-permission test
        // below expects the same id.
        assertEquals(5000, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("alarm_service_channel", notification.getChannelId());
        // The channel must also be registered with the NotificationManager, not just named on the
        // notification.
        assertNotNull(notifications().getNotificationChannel("alarm_service_channel"));
        assertEquals("Gym", shadowOf(notification).getContentTitle());

        AlarmTriggerBinding panel = (AlarmTriggerBinding) screen.binding.alarmLayout;
        assertEquals("Gym", ((TextView) panel.alarmTitle).getText().toString());
        // Only the HH:MM shape is checked, because the exact digits depend on the clock at run
        // time.
        assertTrue(((TextView) panel.timeOfAlarm).getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals(HelperUtil.getDayMonthDate(millis), ((TextView) panel.dayOfAlarm).getText().toString());
        assertTrue(StartApplication.mediaPlayer.isPlaying());
        // nIDs holds the ids of the alarms now ringing; the dismiss tests expect it to be empty
        // again afterwards.
        assertTrue(StartApplication.nIDs.contains(alarm.getId()));
        // The screen is shown over the lock screen and keeps the display on while it rings.
        int flags = screen.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void withoutOverlayPermissionTheReceiverPlaysTheSoundAndStartsTheService() throws Exception {
        // With overlays refused, the test waits for the service and not for a screen, so it uses
        // fire and not ring.
        ShadowSettings.setCanDrawOverlays(false);
        AlarmListModel alarm = saveAlarm("Gym", justNow(), EVERYDAY, FIVE_MIN, 3);

        fire(alarm.getId(), false);
        // until polls the condition, so the service started from the receiver has time to appear.
        until(() -> alarmService() != null);

        assertEquals(5000, shadowOf(alarmService()).getLastForegroundNotificationId());
        assertTrue(StartApplication.mediaPlayer.isPlaying());
        assertTrue(StartApplication.nIDs.contains(alarm.getId()));
    }

    @Test
    public void aStoredToneThatCannotBeReadGivesWayToTheDefaultAlarmTone() throws Exception {
        Uri gone = Uri.parse("file:///sdcard/Ringtones/gone.mp3");
        // The shadow player throws FileNotFoundException when asked to open this uri, as a deleted
        // file would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, gone), new FileNotFoundException(gone.getPath()));
        StartApplication.getInstance().setAlarmTone(new StringPair("Gone", gone.toString()));
        AlarmListModel alarm = saveAlarm("Gym", justNow(), EVERYDAY, FIVE_MIN, 3);

        ring(alarm.getId());

        // Playback still starts, so the player has moved to the default alarm tone that
        // resetRingState made playable.
        assertTrue(StartApplication.mediaPlayer.isPlaying());
    }

    @Test
    public void volumeKeysChangeTheAlarmVolumeOnlyWhileTheSettingIsOn() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        AlarmListModel alarm = saveAlarm("Gym", justNow(), EVERYDAY, FIVE_MIN, 3);
        AlarmTriggerActivity screen = ring(alarm.getId());
        // This is the baseline after ringing, so with the 5 set in resetRingState, volume up
        // should read 6.
        int volume = audio.getStreamVolume(AudioManager.STREAM_ALARM);

        // dispatchKeyEvent returns true, so the screen consumes the key.
        assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_ALARM));

        // With the setting off, the key is still consumed (true), but the volume stays at volume +
        // 1 and does not drop back.
        StartApplication.getInstance().setVolumeControlByVolumeKey(false);
        assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }
}
