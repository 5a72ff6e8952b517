/*
 * Robolectric tests that drive the Reminder tab of MainActivity and the screens it opens: the
 * category list, the edit form, the ringing screen and the history adapter. The helpers seed
 * reminders straight into ClockDatabase, find scheduled alarms by their PendingIntent request
 * code, and force grid cards and recycler rows into existence so their texts can be read.
 * Navigation follows the intents each screen starts, via nextStarted and runner from AppTest, so
 * each step must consume the intent the previous step queued. Firing an alarm calls
 * AllAlarmReceiver directly and then waits for the work its own thread posts back. The @Before
 * method resets static StartApplication state so that one test's players and ids do not leak into
 * the next.
 */
package com.teldatix.clockreminder.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import alarm.ui.ReminderFragment;
import app.history.ReminderHistoryAdapter;
import model.Reminder;

import com.teldatix.clockreminder.Activity.AlarmTriggerActivity;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Activity.ReminderActivity;
import com.teldatix.clockreminder.Activity.ReminderEditActivity;
import com.teldatix.clockreminder.AppTest;
import com.teldatix.clockreminder.Model.ReminderListModel;
import com.teldatix.clockreminder.Model.StringPair;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Receiver.AllAlarmReceiver;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.service.AlarmNotiService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The Reminder tab: categories, the list of one category, add/edit/delete, ringing. */
public class ReminderTest extends AppTest {
    /**
     * One hour in milliseconds (3600 s × 1000). Reminders sit at whole-hour offsets from now, so
     * their order is plain: +2 h sorts before +3 h, and −1 h is already past.
     */
    private static final long HOUR = 3600_000L;

    /**
     * Runs before every test, because the fields reset below are static and outlive a single test.
     */
    @Before
    public void clockAndLists() {
        // The app reads System.currentTimeMillis (Robolectric's clock) and Calendar (the JVM's);
        // both start at the same instant.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The static collection is cleared so that entries added by an earlier test are not seen
        // by this one.
        StartApplication.nIDs.clear();
        // Cleared so that the ringing test's assertNotNull can only pass on a player that the
        // current test created.
        StartApplication.mediaPlayer = null;
    }

    private static ClockDatabase db() {
        // Every helper and assertion goes through this accessor on the Robolectric application, so
        // the rows the screens store are the same rows the test reads.
        return ClockDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String text(int res) {
        // Assertions compare against resolved resource strings rather than literals, so they still
        // hold if the texts change.
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** A reminder stored as the edit screen stores it: the id comes from the table. */
    private static ReminderListModel add(String name, int category, long millis) {
        // Only the name, category and millis vary between tests. The date, time and AM/PM strings
        // are fixed, so any screen that shows the real time must derive it from the millis (see
        // the 12-hour test, which expects 03:05 pm although the stored time string is 09:30).
        ReminderListModel m = new ReminderListModel();
        m.setReminderName(name);
        m.setReminderCategory(text(category));
        m.setReminderDate("d");
        m.setReminderTime("09:30");
        m.setReminderAmPm(text(R.string.am));
        m.setReminderMillis(millis);
        // The firing and notice tests call alarm(r.getId()) right after add, so they rely on the
        // insert itself scheduling an alarm whose request code is the row id.
        db().insertReminder(m);
        ArrayList all = db().getAllReminders();
        // The id is assigned by the table, so the fresh copy is taken as the last row of
        // getAllReminders. This assumes that list comes back in insertion order.
        return (ReminderListModel) all.get(all.size() - 1);
    }

    private static ReminderListModel find(int id) {
        // A linear scan that returns null once the row is gone, which is what the delete tests
        // assert.
        for (Object o : db().getAllReminders()) {
            if (((ReminderListModel) o).getId() == id) {
                return (ReminderListModel) o;
            }
        }
        return null;
    }

    /** The alarm scheduled with a request code, or null. */
    private static ShadowAlarmManager.ScheduledAlarm alarm(int requestCode) {
        AlarmManager am = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        // Matches on the PendingIntent's request code and returns the first alarm found. A null
        // result means nothing with that code is scheduled, whether it was never set or was
        // cancelled.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            if (shadowOf(a.operation).getRequestCode() == requestCode) {
                return a;
            }
        }
        return null;
    }

    private ReminderFragment reminderTab(MainActivity main) {
        // Page 2 of the pager is the Reminder tab. The change is made without smooth scrolling,
        // and runner.run(300) then lets the fragments attach and resume.
        main.binding.viewPager.setCurrentItem(2, false);
        runner.run(300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The pager can keep neighbouring fragments alive, so only a resumed ReminderFragment
            // counts as the visible tab.
            if (f instanceof ReminderFragment && f.isResumed()) {
                return (ReminderFragment) f;
            }
        }
        throw new AssertionError("no Reminder tab");
    }

    private static List<String> cardCounts(ReminderFragment tab) {
        // Each card is built afresh with a null convertView, so it reflects the adapter's current
        // data even after the tab reloads.
        GridView grid = (GridView) tab.binding.categoryGrid;
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View card = grid.getAdapter().getView(i, null, grid);
            // Gives "title count-text", for example the medicine title followed by reminder_no
            // formatted with "2". The tests match the count part with endsWith.
            out.add(((TextView) card.findViewById(R.id.tvTitle)).getText() + " "
                    + ((TextView) card.findViewById(R.id.tvReminder)).getText());
        }
        return out;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A RecyclerView creates no holders until it is measured and laid out. A fixed 1080×1920
        // pass makes the rows that fit exist; any position off that area comes back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String rowTitle(RecyclerView list, int position) {
        return ((TextView) row(list, position).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    /** Picks an item of the row's popup menu, as a tap on it would. */
    private static void menuItem(RecyclerView list, int position, int item) {
        // Tapping btnMore shows the row's popup menu. The listener is then called directly with
        // the item looked up by id, because the shadow menu is not tapped through a real window.
        row(list, position).itemView.findViewById(R.id.btnMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    private <T extends Activity> T follow(Class<T> type) {
        // Consumes the next started intent, checks that it targets the expected screen and starts
        // it through runner, so later intents come from that activity.
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return type.cast(runner.start(next));
    }

    /** Runs the receiver as the system does when a PendingIntent to it fires. */
    private static void fire(PendingIntent operation) {
        // Delivers the PendingIntent's saved intent to a new receiver instance, skipping the
        // broadcast dispatch.
        new AllAlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), shadowOf(operation).getSavedIntent());
    }

    /** The receiver hands the work to its own thread; wait for what it posts to the main looper. */
    private static Intent awaitService() throws InterruptedException {
        // Polls up to 500 times with a 10 ms sleep, about 5 s in all. The main looper is idled on
        // each pass because the receiver's thread posts the service start to it.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedService consumes the intent, so a second call would return a later
            // start, not this one.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null) {
                return started;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no service started");
    }

    @Test
    public void tabShowsSevenCardsWithCountsAndNextTwoSoonestFirst() {
        long now = System.currentTimeMillis();
        // Two medicine reminders lie in the future, one meal reminder lies in the future and the
        // exercise one is an hour past.
        add("Pills", R.string.medicine, now + 5 * HOUR);
        add("Vitamins", R.string.medicine, now + 2 * HOUR);
        add("Lunch", R.string.meal, now + 3 * HOUR);
        add("Old run", R.string.exercise, now - HOUR);
        ReminderFragment tab = reminderTab(startMain());

        List<String> cards = cardCounts(tab);
        // Card 0 is medicine with count 2, cards 1 and 5 each count 1 (exercise and meal; the past
        // reminder still counts) and card 6 is events.
        assertEquals(7, cards.size());
        assertEquals(text(R.string.medicine) + " " + tab.getString(R.string.reminder_no, "2"), cards.get(0));
        assertTrue(cards.get(1), cards.get(1).endsWith(tab.getString(R.string.reminder_no, "1")));
        assertTrue(cards.get(5), cards.get(5).endsWith(tab.getString(R.string.reminder_no, "1")));
        assertTrue(cards.get(6), cards.get(6).startsWith(text(R.string.events)));

        RecyclerView upcoming = (RecyclerView) tab.binding.reminderList;
        // Only the next two future reminders are listed, soonest first: Vitamins at +2 h, then
        // Lunch at +3 h. Pills at +5 h and the past run are left out.
        assertEquals(2, upcoming.getAdapter().getItemCount());
        assertEquals("Vitamins", rowTitle(upcoming, 0));
        assertEquals("Lunch", rowTitle(upcoming, 1));
    }

    @Test
    public void tapOnCategoryListsItsRemindersOrItsEmptyView() {
        long now = System.currentTimeMillis();
        add("Lunch", R.string.meal, now + 3 * HOUR);
        add("Pills", R.string.medicine, now + 2 * HOUR);
        ReminderFragment tab = reminderTab(startMain());
        // Drops the intent already queued once the tab opened, so that follow sees the one started
        // by the tap.
        nextStarted();
        GridView grid = (GridView) tab.binding.categoryGrid;

        // Grid position 5 is the meal card and position 1 is the exercise card, which has no
        // reminders here and so shows the empty view.
        grid.getAdapter().getView(5, null, grid).performClick();
        ReminderActivity meal = follow(ReminderActivity.class);
        assertEquals(text(R.string.meal), meal.binding.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, meal.binding.recyclerView.getVisibility());
        assertEquals(1, meal.binding.recyclerView.getAdapter().getItemCount());
        assertEquals("Lunch", rowTitle(meal.binding.recyclerView, 0));

        grid.getAdapter().getView(1, null, grid).performClick();
        ReminderActivity exercise = follow(ReminderActivity.class);
        assertEquals(View.GONE, exercise.binding.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, exercise.binding.emptyView.getVisibility());
    }

    @Test
    public void addReminderStoresSchedulesCountsAndListsIt() {
        MainActivity main = startMain();
        // The controllers are taken from runner's last entry right after each start, so they can
        // later pause and resume that exact screen to make it reload.
        ActivityController<? extends Activity> mainController = runner.started.get(runner.started.size() - 1);
        ReminderFragment tab = reminderTab(main);
        nextStarted();
        GridView grid = (GridView) tab.binding.categoryGrid;
        grid.getAdapter().getView(0, null, grid).performClick();
        ReminderActivity list = follow(ReminderActivity.class);
        ActivityController<? extends Activity> listController = runner.started.get(runner.started.size() - 1);

        list.binding.btnAdd.performClick();
        ReminderEditActivity edit = follow(ReminderEditActivity.class);
        // A form opened from the medicine list starts with the medicine category. Picking meal in
        // the dialog must both change the text and close the dialog.
        assertEquals(text(R.string.medicine), edit.binding.categoryText.getText().toString());
        ((EditText) edit.binding.etReminderName).setText("Dentist");
        edit.binding.llCategory.performClick();
        Dialog categories = ShadowDialog.getLatestDialog();
        categories.findViewById(R.id.rbMeal).performClick();
        assertFalse(categories.isShowing());
        assertEquals(text(R.string.meal), edit.binding.categoryText.getText().toString());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        edit.binding.llDateTime.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the date confirmation lets the time picker open, since the next dialog is
        // only shown once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit.binding.btnSave.performClick();
        assertTrue(edit.isFinishing());

        ArrayList all = db().getAllReminders();
        assertEquals(1, all.size());
        ReminderListModel saved = (ReminderListModel) all.get(0);
        assertEquals("Dentist", saved.getReminderName());
        assertEquals(text(R.string.meal), saved.getReminderCategory());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(saved.getReminderMillis());
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The alarm's request code is the saved row id and it fires at exactly the stored millis.
        ShadowAlarmManager.ScheduledAlarm alarm = alarm(saved.getId());
        assertNotNull(alarm);
        assertEquals(saved.getReminderMillis(), alarm.getTriggerAtMs());

        // Pause and resume make the tab reload: the meal card now counts 1 and Dentist heads the
        // upcoming list.
        mainController.pause().resume();
        assertTrue(cardCounts(tab).get(5), cardCounts(tab).get(5).endsWith(tab.getString(R.string.reminder_no, "1")));
        assertEquals("Dentist", rowTitle((RecyclerView) tab.binding.reminderList, 0));
        grid.getAdapter().getView(5, null, grid).performClick();
        assertEquals("Dentist", rowTitle(follow(ReminderActivity.class).binding.recyclerView, 0));
        listController.pause().resume();
        // The medicine list was opened before the reminder moved to meal, so once it reloads it
        // shows 0 rows.
        assertEquals(0, list.binding.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void rowTapOpensFormWithItsValuesAndSavesToTheSameRow() {
        ReminderListModel r = add("Pills", R.string.medicine, System.currentTimeMillis() + 2 * HOUR);
        ReminderFragment tab = reminderTab(startMain());
        nextStarted();
        row((RecyclerView) tab.binding.reminderList, 0).itemView.performClick();
        ReminderEditActivity edit = follow(ReminderEditActivity.class);
        assertEquals("Pills", edit.binding.etReminderName.getText().toString());
        assertEquals(text(R.string.medicine), edit.binding.categoryText.getText().toString());
        assertEquals(View.VISIBLE, edit.binding.imgDelete.getVisibility());

        edit.binding.etReminderName.setText("Pills at noon");
        edit.binding.btnSave.performClick();
        ArrayList all = db().getAllReminders();
        assertEquals(1, all.size());
        // The same id and a single row show that the save updated the row instead of inserting a
        // new one.
        assertEquals(r.getId(), ((ReminderListModel) all.get(0)).getId());
        assertEquals("Pills at noon", ((ReminderListModel) all.get(0)).getReminderName());
        // The form keeps the date, hour and minute; seconds are dropped.
        assertEquals(r.getReminderMillis() / 60_000, ((ReminderListModel) all.get(0)).getReminderMillis() / 60_000);
        assertNotNull(alarm(r.getId()));
    }

    @Test
    public void previewFromRowMenuShowsReminderPanelAndBackClosesIt() {
        add("Lunch", R.string.meal, System.currentTimeMillis() + 2 * HOUR);
        ReminderFragment tab = reminderTab(startMain());
        nextStarted();
        menuItem((RecyclerView) tab.binding.reminderList, 0, R.id.preview);
        AlarmTriggerActivity trigger = follow(AlarmTriggerActivity.class);
        View panel = trigger.findViewById(R.id.layout_reminder);
        // A preview opens the ringing screen in reminder mode: the reminder panel shows and the
        // alarm panel is hidden.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, trigger.findViewById(R.id.layout_alarm).getVisibility());
        trigger.onBackPressed();
        assertTrue(trigger.isFinishing());
    }

    @Test
    public void deleteFromRowMenuDropsRowAlarmEntryAndCount() {
        long now = System.currentTimeMillis();
        ReminderListModel pills = add("Pills", R.string.medicine, now + 2 * HOUR);
        ReminderListModel vitamins = add("Vitamins", R.string.medicine, now + 3 * HOUR);
        ReminderFragment tab = reminderTab(startMain());
        nextStarted();

        // From the tab's own list: the tab reloads, the count goes down.
        menuItem((RecyclerView) tab.binding.reminderList, 0, R.id.delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvDeleteConfirm).performClick();
        assertFalse(confirm.isShowing());
        assertNull(find(pills.getId()));
        assertNull(alarm(pills.getId()));
        assertEquals(1, ((RecyclerView) tab.binding.reminderList).getAdapter().getItemCount());
        assertEquals("Vitamins", rowTitle((RecyclerView) tab.binding.reminderList, 0));
        // After the delete only Vitamins is left, so the medicine card drops from 2 to 1.
        assertTrue(cardCounts(tab).get(0), cardCounts(tab).get(0).endsWith(tab.getString(R.string.reminder_no, "1")));

        // From the category's list: the last one goes and the empty view shows.
        GridView grid = (GridView) tab.binding.categoryGrid;
        grid.getAdapter().getView(0, null, grid).performClick();
        ReminderActivity list = follow(ReminderActivity.class);
        menuItem(list.binding.recyclerView, 0, R.id.delete);
        confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvDeleteConfirm).performClick();
        assertFalse(confirm.isShowing());
        assertNull(find(vitamins.getId()));
        assertNull(alarm(vitamins.getId()));
        // Deleting the category's last reminder leaves 0 rows and switches to the empty view.
        assertEquals(0, list.binding.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.binding.emptyView.getVisibility());
    }

    @Test
    public void deleteFromEditScreenDropsRowAndAlarmAndCloses() {
        ReminderListModel r = add("Pills", R.string.medicine, System.currentTimeMillis() + 2 * HOUR);
        ReminderFragment tab = reminderTab(startMain());
        nextStarted();
        row((RecyclerView) tab.binding.reminderList, 0).itemView.performClick();
        ReminderEditActivity edit = follow(ReminderEditActivity.class);
        edit.binding.imgDelete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvDeleteConfirm).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(edit.isFinishing());
        assertNull(find(r.getId()));
        assertNull(alarm(r.getId()));
        // Deleting from the edit form confirms through the same dialog, then closes the form and
        // shows the deleted toast.
        assertEquals(text(R.string.reminder_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firedReminderShowsCategoryAndNotePlaysItsToneAndGoesSilentAfterItsTime() throws Exception {
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        StartApplication.getInstance().setReminderTone(new StringPair("Chime", tone.toString()));
        // The shadow player needs media info registered for this data source before it can prepare
        // and play it; here the tone lasts 60 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), tone),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowSettings.setCanDrawOverlays(true);
        RuntimeEnvironment.getApplication().getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        ReminderListModel r = add("Lunch", R.string.meal, System.currentTimeMillis() + 2 * HOUR);

        fire(alarm(r.getId()).operation);
        AlarmNotiService service = Robolectric.buildService(AlarmNotiService.class, awaitService())
                .create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        // The full-screen intent is preferred and the content intent is the fallback, so the test
        // works whichever one the notification carries.
        PendingIntent open = shown.fullScreenIntent != null ? shown.fullScreenIntent : shown.contentIntent;
        AlarmTriggerActivity trigger = (AlarmTriggerActivity) runner.start(shadowOf(open).getSavedIntent());

        assertEquals(View.VISIBLE, trigger.findViewById(R.id.layout_reminder).getVisibility());
        View panel = trigger.findViewById(R.id.layout_reminder);
        assertEquals("Lunch", ((TextView) panel.findViewById(R.id.alarmName)).getText().toString());
        // The icon is checked by the drawable resource it was created from, which must be the meal
        // reminder drawable.
        assertEquals(R.drawable.reminder_meal,
                shadowOf(((android.widget.ImageView) panel.findViewById(R.id.icon_reminder)).getDrawable()).getCreatedFromResId());
        assertNotNull(StartApplication.mediaPlayer);
        assertEquals(DataSource.toDataSource(trigger, tone), shadowOf(StartApplication.mediaPlayer).getDataSource());
        assertTrue(StartApplication.mediaPlayer.isPlaying());

        // Runs the clock to 5 s before the silent-after minutes and then 10 s more, so the screen
        // must close inside that window. Were the setting 5, the checks would fall at 4:55 and
        // 5:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(StartApplication.getInstance().getSilentAfter()).minusSeconds(5));
        assertFalse(trigger.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(trigger.isFinishing());
    }

    @Test
    public void saveRefusesEmptyTitleAndPastTime() {
        ReminderListModel past = add("Pills", R.string.medicine, System.currentTimeMillis() - HOUR);
        ReminderFragment tab = reminderTab(startMain());
        nextStarted();
        GridView grid = (GridView) tab.binding.categoryGrid;
        grid.getAdapter().getView(0, null, grid).performClick();
        ReminderActivity list = follow(ReminderActivity.class);

        list.binding.btnAdd.performClick();
        ReminderEditActivity add = follow(ReminderEditActivity.class);
        add.binding.btnSave.performClick();
        // An empty title sets an error on the name field and keeps the form open.
        assertEquals(text(R.string.require_field), String.valueOf(add.binding.etReminderName.getError()));
        assertFalse(add.isFinishing());

        row(list.binding.recyclerView, 0).itemView.performClick();
        ReminderEditActivity edit = follow(ReminderEditActivity.class);
        edit.binding.btnSave.performClick();
        // Saving a reminder whose time has passed shows a toast, keeps the form open and leaves
        // the stored millis unchanged.
        assertEquals(text(R.string.reminder_time_passed), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(1, db().getAllReminders().size());
        assertEquals(past.getReminderMillis(), find(past.getId()).getReminderMillis());
    }

    @Test
    public void deletingReminderAlsoDropsItsSixtyMinuteNotice() {
        // With this setting on, add also schedules a second alarm whose request code is the
        // reminder id plus 60, as the next assertion checks.
        StartApplication.getInstance().setDismissB4_60Min(true);
        ReminderListModel r = add("Pills", R.string.medicine, System.currentTimeMillis() + 3 * HOUR);
        assertNotNull(alarm(r.getId() + 60));
        ReminderFragment tab = reminderTab(startMain());
        menuItem((RecyclerView) tab.binding.reminderList, 0, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDeleteConfirm).performClick();
        assertNull(alarm(r.getId()));
        // Deleting the reminder must cancel both alarms, its own and the id + 60 one.
        assertNull(alarm(r.getId() + 60));
    }

    @Test
    public void cancelOnSixtyMinuteNoticeCancelsTheReminderNotAnAlarm() throws Exception {
        StartApplication.getInstance().setDismissB4_60Min(true);
        ReminderListModel r = add("Pills", R.string.medicine, System.currentTimeMillis() + 3 * HOUR);
        int alarmsBefore = db().getAllAlarms().size();

        fire(alarm(r.getId() + 60).operation);
        android.app.NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        // The notice is posted under the id + 60 and carries the upcoming-alarm title; its first
        // action is the cancel.
        Notification notice = shadowOf(nm).getNotification(r.getId() + 60);
        assertEquals(text(R.string._upcoming_alarm), shadowOf(notice).getContentTitle().toString());
        fire(notice.actions[0].actionIntent);
        // The receiver's thread cancels the notice last, after the row and the alarm.
        for (int i = 0; i < 500 && shadowOf(nm).getNotification(r.getId() + 60) != null; i++) {
            // Waits up to about 5 s for the notice to disappear. Since it is cancelled last, its
            // absence means the row and the alarm are already handled.
            Thread.sleep(10);
        }

        assertNull(find(r.getId()));
        assertNull(alarm(r.getId()));
        // The alarm table is unchanged, so the cancel acted on the reminder and not on a stored
        // alarm.
        assertEquals(alarmsBefore, db().getAllAlarms().size());
        assertNull(shadowOf(nm).getNotification(r.getId() + 60));
    }

    @Test
    public void recycledRowOfPastReminderShowsUpcomingOneUnfaded() {
        long now = System.currentTimeMillis();
        ReminderListModel past = add("Old pills", R.string.medicine, now - HOUR);
        add("Pills", R.string.medicine, now + 2 * HOUR);
        ReminderFragment tab = reminderTab(startMain());
        nextStarted();
        GridView grid = (GridView) tab.binding.categoryGrid;
        grid.getAdapter().getView(0, null, grid).performClick();
        ReminderActivity list = follow(ReminderActivity.class);
        // The list order is not assumed: the past reminder's position is found by id, and the
        // other row is 1 − old.
        int old = ((ReminderListModel) list.reminderList.get(0)).getId() == past.getId() ? 0 : 1;
        RecyclerView.ViewHolder holder = list.adapter.createViewHolder(list.binding.recyclerView, 0);
        list.adapter.bindViewHolder(holder, old);
        // The same holder is bound first to the past row and then to the upcoming one, so any fade
        // left from the past row would show here.
        list.adapter.bindViewHolder(holder, 1 - old);
        assertEquals(1f, holder.itemView.findViewById(R.id.card_main).getAlpha(), 0f);
        assertEquals(list.getColor(R.color.black), ((TextView) holder.itemView.findViewById(R.id.tvTitle)).getCurrentTextColor());
    }

    @Test
    public void editScreenShowsAfternoonTimeInTwelveHourForm() {
        StartApplication.getInstance().set24HourFormat(false);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_YEAR, 1);
        at.set(Calendar.HOUR_OF_DAY, 15);
        at.set(Calendar.MINUTE, 5);
        add("Pills", R.string.medicine, at.getTimeInMillis());
        ReminderFragment tab = reminderTab(startMain());
        nextStarted();
        row((RecyclerView) tab.binding.reminderList, 0).itemView.performClick();
        String shown = follow(ReminderEditActivity.class).binding.timesText.getText().toString();
        // 15:05 tomorrow must show as ",03:05" followed by the lowercase pm text, built from the
        // millis and not from the stored 09:30 AM strings.
        assertTrue(shown, shown.endsWith(",03:05" + text(R.string.pm).toLowerCase()));
    }

    @Test
    public void firedReminderShowsWholeNoteThatHasAColon() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ReminderListModel r = add("Call at 10:30", R.string.meal, System.currentTimeMillis() + 2 * HOUR);
        fire(alarm(r.getId()).operation);
        AlarmNotiService service = Robolectric.buildService(AlarmNotiService.class, awaitService())
                .create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        PendingIntent open = shown.fullScreenIntent != null ? shown.fullScreenIntent : shown.contentIntent;
        View panel = runner.start(shadowOf(open).getSavedIntent()).findViewById(R.id.layout_reminder);
        // The whole note, colon included, must appear in the ringing panel's name field.
        assertEquals("Call at 10:30", ((TextView) panel.findViewById(R.id.alarmName)).getText().toString());
    }

    @Test
    public void historyRowWithEmptyTitleDropsThePreviousTitle() {
        ReminderHistoryAdapter adapter = new ReminderHistoryAdapter(RuntimeEnvironment.getApplication());
        adapter.items.add(new Reminder(1, "Call back(Ann)", System.currentTimeMillis(), 0, "5550100"));
        adapter.items.add(new Reminder(2, "", System.currentTimeMillis(), 0, "5550101"));
        // A bare FrameLayout serves as the parent; the holder is bound to the titled row first and
        // then to the empty one.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        // Binding an empty title after a non-empty one must clear the recycled text view, not keep
        // the previous row's title.
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.mTvReminderTitle)).getText().toString());
    }
}
