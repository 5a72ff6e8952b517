/*
 * Robolectric tests of the stopwatch tab at page 4 and its notification service, built on the
 * timer harness that moves the main looper in 100 ms steps and serves started services. Taps go
 * either to the tab's buttons or to the notification's action PendingIntents, and the results are
 * read from three places that must agree: the tab's time text, the laps stored in the clock
 * database, and the notification's text and buttons. Times are compared in hundredths of a second
 * with a few hundredths of tolerance, because the looper only moves in whole steps. The harness
 * resets the fragment's static state before each test.
 */
package com.teldatix.clockreminder.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.service.StopwatchNotiService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import alarm.ui.StopwatchFragment;
import app.timer.LapAdapter;

public class StopwatchTest extends TimerHarness {

    private static StopwatchFragment tab(MainActivity main) {
        // The pager adapter's fragment list holds the stopwatch at index 4.
        return (StopwatchFragment) main.pagerAdapter.fragments.get(4);
    }

    private static String time(MainActivity main) {
        return tab(main).binding.stopwatchTime.getText().toString();
    }

    /**
     * getAllLaps gives a raw list; each item is a map with the keys lapName, lapTime and lastTime.
     */
    @SuppressWarnings("unchecked")
    private static List<HashMap<String, String>> laps() {
        return ClockDatabase.getInstance(app()).getAllLaps();
    }

    /** Taps a button of the stopwatch notification. */
    private void tap(String button) throws PendingIntent.CanceledException {
        // Finds the button by its title and sends its PendingIntent as a tap on the notification
        // would, then steps 100 ms so the service reacts. A title not among the buttons gives
        // index -1 and throws.
        Notification notification = notification(3000);
        notification.actions[buttons(notification).indexOf(button)].actionIntent.send();
        step(100);
    }

    private static long hundredths(String time) {
        // Parses MM:SS.hh, dropping the plus sign a lap's lastTime can carry. For example 01:02.34
        // gives 1*6000 + 2*100 + 34 = 6434.
        String[] parts = time.replace("+", "").split("[:.]");
        return Long.parseLong(parts[0]) * 6000 + Long.parseLong(parts[1]) * 100 + Long.parseLong(parts[2]);
    }

    @Test
    public void startRunsTheTimeAndShowsTheNotification() {
        MainActivity main = openTab(4);
        assertEquals("00:00.00", time(main));
        tab(main).binding.startButton.performClick();
        step(1500);
        // 1.5 s is 150 hundredths; the delta of 3 allows for the step size.
        assertEquals(150, hundredths(time(main)), 3);
        assertEquals(main.getString(R.string.pause), tab(main).binding.startButton.getText().toString());
        // While running, the notification offers Pause and Lap.
        assertEquals(Arrays.asList(main.getString(R.string.pause), main.getString(R.string._lap)), buttons(notification(3000)));
        assertTrue(text(notification(3000)), text(notification(3000)).startsWith("Lap: 1 , Time: 00:01"));
    }

    @Test
    public void twoLapsAreStoredAndListedNewestFirst() {
        MainActivity main = openTab(4);
        tab(main).binding.startButton.performClick();
        step(1200);
        // Laps are taken at about 1.2 s and 2.7 s.
        tab(main).binding.lapButton.performClick();
        step(1500);
        tab(main).binding.lapButton.performClick();

        List<HashMap<String, String>> laps = laps();
        assertEquals(2, laps.size());
        // Newest first: the second lap is at index 0.
        assertEquals("#2", laps.get(0).get("lapName"));
        assertEquals(120, hundredths(laps.get(1).get("lapTime")), 3);
        // For the first lap the split equals the total, so lastTime is lapTime behind one leading
        // character.
        assertEquals(laps.get(1).get("lapTime"), laps.get(1).get("lastTime").substring(1));
        assertEquals(270, hundredths(laps.get(0).get("lapTime")), 3);
        // A later split is its total minus the one before: 270 - 120 = 150 hundredths.
        assertEquals(hundredths(laps.get(0).get("lapTime")) - hundredths(laps.get(1).get("lapTime")),
                hundredths(laps.get(0).get("lastTime")));
        // Stepping lets the list lay out before its first holder is read.
        step(200);
        LapAdapter.LapViewHolder first = (LapAdapter.LapViewHolder) tab(main).binding.lapList.findViewHolderForAdapterPosition(0);
        assertEquals("#2", first.lapName.getText().toString());
        // After two laps the notification counts the lap in progress, number 3.
        assertTrue(text(notification(3000)), text(notification(3000)).startsWith("Lap: 3 , "));
    }

    @Test
    public void pauseFromTabAndNotificationThenResume() throws Exception {
        MainActivity main = openTab(4);
        tab(main).binding.startButton.performClick();
        step(1000);
        tab(main).binding.startButton.performClick();
        step(1000);
        // Read after a further second, so the pause has settled; the value must then hold still
        // for 500 ms.
        long paused = hundredths(time(main));
        assertEquals(100, paused, 3);
        step(500);
        assertEquals(paused, hundredths(time(main)));
        assertEquals(main.getString(R.string._resume), tab(main).binding.startButton.getText().toString());
        assertEquals(Arrays.asList(main.getString(R.string._resume), main.getString(R.string._reset)), buttons(notification(3000)));

        tab(main).binding.startButton.performClick();
        step(500);
        // Resume goes on from the paused value: 500 ms adds about 50.
        assertEquals(paused + 50, hundredths(time(main)), 3);

        tap(main.getString(R.string.pause));
        step(1000);
        paused = hundredths(time(main));
        // A pause from the notification leaves the fragment's static state at 2 and the same
        // Resume and Reset buttons as a pause on the tab.
        assertEquals(2, StopwatchFragment.stopwatchState);
        assertEquals(main.getString(R.string._resume), tab(main).binding.startButton.getText().toString());
        assertEquals(Arrays.asList(main.getString(R.string._resume), main.getString(R.string._reset)), buttons(notification(3000)));

        tap(main.getString(R.string._resume));
        step(1000);
        // tap steps 100 ms and the next step 1000 ms, so 110 hundredths have passed since the
        // resume.
        assertEquals(paused + 110, hundredths(time(main)), 3);
        assertEquals(Arrays.asList(main.getString(R.string.pause), main.getString(R.string._lap)), buttons(notification(3000)));
    }

    @Test
    public void resetClearsTimeAndLaps() {
        MainActivity main = openTab(4);
        tab(main).binding.startButton.performClick();
        step(1000);
        tab(main).binding.lapButton.performClick();
        tab(main).binding.startButton.performClick();
        step(1000);
        // While paused the lap button turns into Reset.
        assertEquals(main.getString(R.string._reset), tab(main).binding.lapButton.getText().toString());

        tab(main).binding.lapButton.performClick();
        step(500);
        assertEquals("00:00.00", time(main));
        // Reset empties both the stored laps and the list, sets the notification text to Stopped
        // and the button back to Start.
        assertTrue(laps().isEmpty());
        assertEquals(0, tab(main).binding.lapList.getAdapter().getItemCount());
        assertEquals(main.getString(R.string._stopped), text(notification(3000)));
        assertEquals(main.getString(R.string._start), tab(main).binding.startButton.getText().toString());
    }

    @Test
    public void lapWhileStoppedIsRefused() {
        MainActivity main = openTab(4);
        tab(main).binding.lapButton.performClick();
        // Lap before Start only toasts and stores nothing.
        assertEquals("Please start stopwatch to create laps!", ShadowToast.getTextOfLatestToast());
        assertTrue(laps().isEmpty());
    }

    @Test
    public void notificationOpensStopwatchTabWithRunningTime() throws Exception {
        MainActivity main = openTab(4);
        tab(main).binding.startButton.performClick();
        step(1500);
        // The notification's content intent targets pager page 4.
        Intent open = shadowOf(notification(3000).contentIntent).getSavedIntent();
        assertEquals(4, open.getIntExtra("view_pager_item", -1));

        main.finish();
        step(100);
        // The first screen is finished and a new one started from that intent; the count must
        // survive and keep running, at least 40 hundredths in 500 ms.
        MainActivity opened = (MainActivity) runner.start(open);
        step(200);
        assertEquals(4, opened.binding.viewPager.getCurrentItem());
        String shown = time(opened);
        assertTrue(shown, hundredths(shown) >= 100);
        step(500);
        assertTrue(hundredths(time(opened)) >= hundredths(shown) + 40);
    }

    /** The notification's Lap and the tab opened from the notification keep the tab's own count. */
    @Test
    public void notificationLapAndReturnKeepTheTabsTime() throws Exception {
        MainActivity main = openTab(4);
        tab(main).binding.startButton.performClick();
        step(2000);
        long shown = hundredths(time(main));
        tap(main.getString(R.string._lap));
        // A lap from the notification is stamped with the tab's time to within 10 hundredths.
        assertEquals(shown, hundredths(laps().get(0).get("lapTime")), 10);

        Intent open = shadowOf(notification(3000).contentIntent).getSavedIntent();
        long before = hundredths(time(main));
        main.finish();
        MainActivity opened = (MainActivity) runner.start(open);
        // The reopened tab may read up to 12 hundredths below what the old one last showed.
        assertTrue(time(opened), hundredths(time(opened)) >= before - 12);
    }

    /** The notification's Lap takes the split across a minute or second boundary with a borrow. */
    @Test
    public void notificationLapSplitBorrows() throws Exception {
        MainActivity main = openTab(4);
        tab(main).binding.startButton.performClick();
        step(1700);
        // Laps near 1.7 s and 2.2 s: the seconds field goes from 01 to 02, so the split's
        // hundredths (20 - 70) need a borrow and must still come out as 50.
        tap(main.getString(R.string._lap));
        step(500);
        tap(main.getString(R.string._lap));

        List<HashMap<String, String>> laps = laps();
        assertEquals(2, laps.size());
        // Characters 3 to 5 are the seconds field of MM:SS.hh.
        assertNotEquals(laps.get(0).get("lapTime").substring(3, 5), laps.get(1).get("lapTime").substring(3, 5));
        assertEquals(hundredths(laps.get(0).get("lapTime")) - hundredths(laps.get(1).get("lapTime")),
                hundredths(laps.get(0).get("lastTime")));
        assertEquals(2, tab(main).binding.lapList.getAdapter().getItemCount());
    }

    /** After the system restarts the killed service (no intent), it counts from zero again. */
    @Test
    public void restartedServiceCountsFromZero() {
        openTab(4);
        startCommand(StopwatchNotiService.class, null);
        step(2000);
        String first = text(notification(3000));
        // The text must still show lap 1 and a time under ten seconds, and it must change a second
        // later, so the count runs.
        assertTrue(first, first.startsWith("Lap: 1 , Time: 00:0"));
        step(1000);
        assertNotEquals(first, text(notification(3000)));
    }

    @Test
    public void noNotificationWhileTheSettingIsOff() {
        MainActivity main = openTab(4);
        // The setting is written through the app's shared editor before Start; commit writes it at
        // once.
        StartApplication.editor.putBoolean("stopwatch_notification", false).commit();
        tab(main).binding.startButton.performClick();
        step(1000);
        assertEquals(100, hundredths(time(main)), 3);
        // With it off the tab still counts, but no service starts and no notification 3000 is
        // posted.
        assertNull(service(StopwatchNotiService.class));
        assertNull(notification(3000));
    }

    /** Started with no time given (the extra is missing), the service counts from zero too. */
    @Test
    public void serviceStartedWithoutATimeCountsFromZero() {
        openTab(4);
        // An intent with no extras leaves the start time missing.
        startCommand(StopwatchNotiService.class, new Intent(app(), StopwatchNotiService.class));
        step(2000);
        String first = text(notification(3000));
        // As after a restart, the count starts near zero and moves on.
        assertTrue(first, first.startsWith("Lap: 1 , Time: 00:0"));
        step(1000);
        assertNotEquals(first, text(notification(3000)));
    }
}
