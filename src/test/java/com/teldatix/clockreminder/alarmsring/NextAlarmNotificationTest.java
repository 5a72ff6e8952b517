/*
 * Switching on the next-alarm option in general settings starts NextAlarmNotiService in the
 * foreground under id 1000. Its notification names the day and time of the earliest alarm that is
 * on. Two alarms are saved in the opposite order to their times, so the text must come from the
 * earlier one and not from the last one saved.
 */
package com.teldatix.clockreminder.alarmsring;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;

import com.teldatix.clockreminder.Activity.GeneralSettingsActivity;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.service.NextAlarmNotiService;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NextAlarmNotificationTest extends RingTest {

    @Test
    public void settingOnShowsTheNextAlarmsDayAndTime() {
        // Three hours ahead keeps both alarms in the future.
        long later = System.currentTimeMillis() + 3 * 60 * 60 * 1000L;
        saveAlarm("Later", later + 60000, EVERYDAY, FIVE_MIN, 3);
        // "Next" is saved second but is one minute earlier than "Later", so it is the one the
        // notification must name.
        saveAlarm("Next", later, ONCE, FIVE_MIN, 3);
        Activity settings = runner.start(new Intent(app, GeneralSettingsActivity.class));
        // runFor lets the settings screen finish its setup before the switch is clicked.
        runFor(2000);

        settings.findViewById(R.id.swNextAlarm).performClick();
        runFor(1000);

        Service service = (Service) services.get(NextAlarmNotiService.class.getName()).get();
        assertEquals(1000, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(StartApplication.NEXT_ALARM_CHANNEL_ID, notification.getChannelId());
        assertEquals(app.getString(R.string._alarm_set), shadowOf(notification).getContentTitle());
        // The expected text uses the "EEE hh:mm a" pattern in the default locale, for example "Mon
        // 03:15 PM".
        String dayTime = new SimpleDateFormat("EEE hh:mm a", Locale.getDefault()).format(new Date(later));
        assertEquals(app.getString(R.string._next_alarm_set_for, dayTime), shadowOf(notification).getContentText());
    }
}
