/*
 * Drives the in-call popup window. A ringing broadcast for the known contact number adds the popup
 * to the window manager held by PhoneStateReceiver, and dragging it onto the trash area collapses
 * it. An idle broadcast removes the windows and starts CallerInfoActivity with the call's number,
 * type, duration and times. The after-call screen is then checked for its caller text, its alarm
 * list and three shortcuts that reopen the main screen on a given tab. The last test reads the
 * stub contact's names directly.
 */
package com.teldatix.clockreminder.caller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.callerInfo.CallerInfoActivity;
import com.teldatix.clockreminder.callerInfo.work_scheduler.PhoneStateReceiver;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import app.contacts.ContactUtil;
import model.ContactInfo;

public class CallerPopupTest extends CallerBase {

    /**
     * Reads the views attached through the receiver's static window manager via its shadow. It
     * works only once a popup has been shown, because CallerBase resets that field to null before
     * each test.
     */
    private static List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(PhoneStateReceiver.windowManager)).getViews();
    }

    /**
     * Calls the view's own touch listener directly instead of dispatching through the hierarchy,
     * so x and y are the raw coordinates the listener reads.
     */
    private static void touch(View view, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        shadowOf(view).getOnTouchListener().onTouch(view, event);
        event.recycle();
    }

    @Test
    public void ringingShowsThePopupWithCallerNameAndRunningTimeAndTheTrashRemovesIt() {
        startMainWithCallerOn();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        runFor(100);
        ViewGroup popup = PhoneStateReceiver.infoLayout;
        assertTrue(windows().contains(popup));
        assertEquals(NAME, ((TextView) popup.findViewById(R.id.mTvContactName)).getText().toString());
        runFor(3400);
        // 100 ms plus 3400 ms gives 3.5 s of looper time since ringing, so the running timer shows
        // whole seconds: "00:03".
        assertEquals("00:03", PhoneStateReceiver.mTvTime.getText().toString());

        View trash = PhoneStateReceiver.trash_area;
        touch(popup, MotionEvent.ACTION_DOWN, 10, 10);
        // A press and then a move 390 px lower counts as a drag, which must reveal the trash area.
        touch(popup, MotionEvent.ACTION_MOVE, 10, 400);
        assertEquals(View.VISIBLE, trash.getVisibility());
        runFor(100);
        int[] at = new int[2];
        trash.getLocationOnScreen(at);
        // The 100 ms run lets the trash area lay out, so its on-screen position and size are real.
        // Releasing at its centre collapses the popup to its backup view, removes the trash window
        // and clears the popup flag.
        touch(popup, MotionEvent.ACTION_UP, at[0] + trash.getWidth() / 2, at[1] + trash.getHeight() / 2);
        assertEquals(View.GONE, popup.findViewById(R.id.mLlHorizontal).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.layoutBackupView).getVisibility());
        assertFalse(windows().contains(trash));
        assertFalse(StartApplication.isAlreadyPopup);
    }

    @Test
    public void callEndClosesThePopupAndOpensTheAfterCallScreenWithItsAlarmsAndShortcuts() {
        startMainWithCallerOn();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        runFor(2000);
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, NUMBER);
        long answered = System.currentTimeMillis();
        // 2000 ms ringing plus 5500 ms answered makes 7.5 s of looper time, which the after-call
        // intent reports as "00:07".
        runFor(5500);
        View popup = PhoneStateReceiver.infoLayout;
        View trash = PhoneStateReceiver.trash_area;
        // The busy-wait makes sure the hang-up's wall-clock time is strictly later than the answer
        // time, so the EndTime check below can use strict inequality.
        while (System.currentTimeMillis() == answered) {
            // the hang-up comes at least a millisecond of wall time after the answer
        }
        // Apps without call-log access get the state without the number.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        runFor(100);
        assertNull(PhoneStateReceiver.infoLayout);
        assertFalse(windows().contains(popup));
        assertFalse(windows().contains(trash));
        assertFalse(StartApplication.isAlreadyPopup);

        Intent after = nextStarted();
        assertEquals(CallerInfoActivity.class.getName(), after.getComponent().getClassName());
        assertEquals(NUMBER, after.getStringExtra("mobile_number"));
        assertEquals("Incoming", after.getStringExtra("CallType"));
        assertEquals("00:07", after.getStringExtra("duration"));
        // The start time is at or before the moment of answering, and the end time is after it.
        assertTrue(after.getLongExtra("StartTime", 0) <= answered);
        assertTrue(after.getLongExtra("EndTime", 0) > answered);

        CallerInfoActivity info = (CallerInfoActivity) runner.start(after);
        runFor(1000);
        assertEquals(NAME, ((TextView) info.findViewById(R.id.mTvCallerName)).getText().toString());
        assertEquals(NUMBER, ((TextView) info.findViewById(R.id.mTvCallerNumber)).getText().toString());
        assertEquals("Incoming", ((TextView) info.findViewById(R.id.mTvCallType)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.mTvCallTime)).getText().toString().endsWith("00:07"));
        assertEquals(0, info.viewPager.getCurrentItem());
        RecyclerView alarms = info.findViewById(R.id.alarmListRV);
        // The alarms shown must match those stored; more than zero are expected, so the check does
        // not pass trivially on an empty list.
        int stored = ClockDatabase.getInstance(info).getAllAlarms().size();
        assertTrue(stored > 0);
        assertEquals(stored, alarms.getAdapter().getItemCount());

        int[] shortcuts = {R.id.layoutAlarm, R.id.layoutReminder, R.id.layoutBedtime};
        String[] tabs = {"tab_alarm", "tab_reminder", "tab_bed_time"};
        Intent open = null;
        // Each shortcut must start MainActivity with its tab name and the caller flag. Only the
        // last intent, for the bedtime tab, is launched below, and it opens page 1.
        for (int i = 0; i < shortcuts.length; i++) {
            info.findViewById(shortcuts[i]).performClick();
            open = nextStarted();
            assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(tabs[i], open.getStringExtra("tab_type"));
            assertTrue(open.getBooleanExtra("isFromCaller1", false));
        }
        MainActivity main = (MainActivity) runner.start(open);
        assertEquals(1, main.binding.viewPager.getCurrentItem());
    }

    /** The contact's structured name gives its given and family names. */
    @Test
    public void lookupReadsTheGivenAndFamilyName() {
        // The stub provider answers the phone lookup with contact id 7 and the display name. The
        // structured-name query for id 7 then supplies data2 "Ann" and data3 "Lee".
        ContactInfo contact = ContactUtil.lookupContact(app(), NUMBER);
        assertEquals("Ann", contact.givenName);
        assertEquals("Lee", contact.familyName);
        assertEquals(NAME, contact.displayName);
    }
}
