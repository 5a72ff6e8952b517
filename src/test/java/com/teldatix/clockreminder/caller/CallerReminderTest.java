/*
 * Covers reminders set from the after-call screen. openReminderPage rings, taps the popup's
 * reminder word and opens CallerInfoActivity on page 2, and save fills in and submits
 * SetReminderDialog. Saved reminders are checked in CallerReminderDatabase, as AlarmManager alarms
 * that carry each reminder id to CallerReminderReceiver, in the history list and in the
 * notification shown when the alarm fires. Empty titles and several reminders in a row are covered
 * too.
 */
package com.teldatix.clockreminder.caller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.callerid.aftercall.receivers.CallerReminderReceiver;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.callerInfo.CallerInfoActivity;
import com.teldatix.clockreminder.callerInfo.work_scheduler.PhoneStateReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import fragments.ReminderHistoryFragment;
import model.Reminder;
import reminder.SetReminderDialog;
import support.CallerReminderDatabase;

public class CallerReminderTest extends CallerBase {

    /**
     * During a call, the popup's reminder button opens the after-call screen on its reminder page.
     * The button shows its word, and a tap on the word reaches the button.
     */
    private CallerInfoActivity openReminderPage() {
        startMainWithCallerOn();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        runFor(100);
        ArrayList<View> words = new ArrayList<>();
        // The text search must match exactly one view in the popup, so the tap below hits the
        // reminder word and nothing else.
        PhoneStateReceiver.infoLayout.findViewsWithText(words, app().getString(R.string.reminder), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, words.size());
        int[] at = new int[2];
        // Window coordinates are used because the events go to the popup window's root view.
        words.get(0).getLocationInWindow(at);
        // A press and then a release at the word's centre go through normal dispatch from the
        // root. This shows that a touch on the word reaches the button that opens the after-call
        // screen.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, at[0] + words.get(0).getWidth() / 2f, at[1] + words.get(0).getHeight() / 2f, 0);
            PhoneStateReceiver.infoLayout.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        Intent open = nextStarted();
        // The intent asks for page 2, the reminder page, and the activity is expected to open on
        // it.
        assertEquals(2, open.getIntExtra("pos", -1));
        CallerInfoActivity info = (CallerInfoActivity) runner.start(open);
        runFor(1000);
        assertEquals(2, info.viewPager.getCurrentItem());
        return info;
    }

    /** Add reminder: title, time, third colour, save. */
    private SetReminderDialog save(CallerInfoActivity info, String title, long time) {
        info.findViewById(R.id.addReminder).performClick();
        SetReminderDialog dialog = (SetReminderDialog) ShadowDialog.getLatestDialog();
        // 100 ms of looper time lets the dialog lay out its colour list, so the view holder at
        // position 2 exists for the click below.
        runFor(100);
        ((EditText) dialog.findViewById(R.id.reminderTitle)).setText(title);
        dialog.timePicker.setDate(time);
        RecyclerView colours = dialog.findViewById(R.id.reminderColorListView);
        // Position 2 is the third colour; the stored reminder's colour is compared with
        // dialog.colors[2].
        colours.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.frameMain).performClick();
        dialog.findViewById(R.id.mTvSave).performClick();
        return dialog;
    }

    /**
     * Gives tomorrow at the given hour, 30 minutes past, on the exact second; for example, at(9)
     * is 09:30:00.000 tomorrow. It is always in the future, and repeated calls give the same
     * value.
     */
    private static long at(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void savedReminderIsStoredArmedListedFiresWithCallerNameAndCanBeDeleted() throws Exception {
        // The reminder-notification preference is switched on before saving, so firing the alarm
        // is expected to post one notification.
        prefs().putBoolean("CALLER_REMINDER_NOTIFICATION_SHOW", true);
        CallerInfoActivity info = openReminderPage();
        SetReminderDialog dialog = save(info, "Call back", at(9));

        List<Reminder> rows = new CallerReminderDatabase(app()).getAllReminders();
        assertEquals(1, rows.size());
        // The stored title gets the caller's name in parentheses, "Call back(Ann Lee)". The
        // notification instead shows "Call back" as its title and the name as its text.
        assertEquals("Call back(" + NAME + ")", rows.get(0).title);
        assertEquals(dialog.colors[2], rows.get(0).color);
        assertEquals(NUMBER, rows.get(0).mobileNumber);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(at(9), alarm.triggerAtTime);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(CallerReminderReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(rows.get(0).id, fired.getIntExtra("extra_reminder_id", -1));
        RecyclerView history = info.findViewById(R.id.reminderHistoryList);
        assertEquals(1, history.getAdapter().getItemCount());

        alarm.operation.send();
        runFor(100);
        List<Notification> shown = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Call back", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(NAME, shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        runFor(100);
        // Deleting the history item must remove the list row, the database row and the scheduled
        // alarm together.
        history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mLlDelete).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
        assertTrue(new CallerReminderDatabase(app()).getAllReminders().isEmpty());
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void emptyTitleSaysRequiredFieldAndStoresNothing() {
        CallerInfoActivity info = openReminderPage();
        SetReminderDialog dialog = save(info, "", at(9));
        // An empty title sets the required-field error on the title input. The dialog stays open
        // and nothing is stored or armed.
        assertEquals(info.getString(R.string.require_field), dialog.titleInput.getError().toString());
        assertTrue(dialog.isShowing());
        assertTrue(new CallerReminderDatabase(app()).getAllReminders().isEmpty());
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void eachSavedReminderKeepsItsOwnAlarm() {
        CallerInfoActivity info = openReminderPage();
        save(info, "Morning", at(9));
        save(info, "Evening", at(18));

        List<Reminder> rows = new CallerReminderDatabase(app()).getAllReminders();
        List<Integer> armed = new ArrayList<>();
        // Collects the reminder id from every scheduled alarm. Both stored ids must appear, so the
        // second save must not replace the first reminder's PendingIntent.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            armed.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra("extra_reminder_id", -1));
        }
        assertEquals(2, rows.size());
        assertEquals(2, armed.size());
        for (Reminder row : rows) {
            assertTrue(row.title + " " + armed, armed.contains(row.id));
        }
    }
}
