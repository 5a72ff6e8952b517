/*
 * Handles clicks on the reminder dialog's controls, with the action code picking the behaviour.
 * Codes 0 and 1 log a button event and close the dialog, and any other code saves. Saving checks
 * the title and inserts a row into the Reminder table. It then schedules an exact alarm that
 * broadcasts to CallerReminderReceiver. If the history fragment has an adapter, the new reminder
 * is pushed into its lists and its empty-state views are refreshed before the dialog closes.
 */
package reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.teldatix.clockreminder.R;
import com.callerid.aftercall.receivers.CallerReminderReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import fragments.ReminderHistoryFragment;

import model.Reminder;

import comparator.ReminderTimeComparator;

import support.CallerReminderDatabase;

import app.contacts.ContactUtil;
import app.history.ReminderHistoryAdapter;

public final class ReminderButtonListener implements View.OnClickListener {
    /**
     * 0 for the dismiss icon, 1 for Cancel and 2 for Save, as assigned in
     * SetReminderDialog.onCreate.
     */
    public final int action;
    public final SetReminderDialog dialog;

    public ReminderButtonListener(SetReminderDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                SetReminderDialog dialog = this.dialog;
                ContactUtil.disableBriefly(v);
                Bundle dismissEvent = new Bundle();
                dismissEvent.putString("Button", "Dismiss");
                dialog.analytics.logEvent(dismissEvent, "SetReminderDialog");
                dialog.dismiss();
                return;
            // Same as case 0 except for the logged button label, so the two controls are told
            // apart in the logged events.
            case 1:
                SetReminderDialog reminderDialog = this.dialog;
                ContactUtil.disableBriefly(v);
                Bundle cancelEvent = new Bundle();
                cancelEvent.putString("Button", "Cancel");
                reminderDialog.analytics.logEvent(cancelEvent, "SetReminderDialog");
                reminderDialog.dismiss();
                return;
            // Reached for action 2 and for any other code, so an unexpected code behaves as Save.
            default:
                SetReminderDialog setReminderDialog = this.dialog;
                ContactUtil.disableBriefly(v);
                Bundle saveEvent = new Bundle();
                saveEvent.putString("Button", "Save");
                setReminderDialog.analytics.logEvent(saveEvent, "SetReminderDialog");
                // An empty title stops the save: the field shows an error, nothing is stored or
                // scheduled and the dialog stays open.
                if (TextUtils.isEmpty(setReminderDialog.titleInput.getText().toString())) {
                    setReminderDialog.titleInput.setError(setReminderDialog.context.getResources().getString(R.string.require_field));
                } else {
                    Reminder reminder = new Reminder();
                    StringBuilder sb = new StringBuilder();
                    // The stored title appends the contact name in brackets, or the number when no
                    // name is set; for example, title Call back with an empty name and number 123
                    // becomes Call back(123).
                    if (TextUtils.isEmpty(setReminderDialog.contactName)) {
                        sb.append(setReminderDialog.titleInput.getText().toString());
                        sb.append("(");
                        sb.append(setReminderDialog.mobileNumber);
                        sb.append(")");

                    } else {
                        sb.append(setReminderDialog.titleInput.getText().toString());
                        sb.append("(");
                        sb.append(setReminderDialog.contactName);
                        sb.append(")");
                    }
                    reminder.title = sb.toString();
                    reminder.time = setReminderDialog.reminderTime;
                    // selectedColor is an index into colors, so the colour value itself is stored,
                    // not its position.
                    reminder.color = setReminderDialog.colors[setReminderDialog.selectedColor];
                    reminder.mobileNumber = setReminderDialog.mobileNumber;
                    CallerReminderDatabase database = setReminderDialog.database;
                    ContentValues values = new ContentValues();
                    values.put("_title", reminder.title);
                    values.put("_time", reminder.time);
                    values.put("_color", Integer.valueOf(reminder.color));
                    values.put("_mobileNumber", reminder.mobileNumber);
                    // The row id returned by insert becomes the reminder id and later the alarm's
                    // request code; SQLiteDatabase.insert returns -1 when the insert fails.
                    reminder.id = (int) database.handle.insert("Reminder", null, values);
                    Calendar alarmTime = Calendar.getInstance();
                    alarmTime.setTimeInMillis(setReminderDialog.reminderTime);
                    // Only the seconds are cleared; the stored
                    // reminder.time keeps its original seconds.
                    alarmTime.set(Calendar.SECOND, 0);
                    CallerReminderDatabase reminderDatabase = setReminderDialog.database;
                    SQLiteDatabase db = reminderDatabase.handle;
                    // Every stored reminder is read back, so after a successful insert the list is
                    // never empty.
                    Cursor cursor = db.rawQuery("SELECT * FROM Reminder", null);
                    ArrayList<Reminder> reminderList = new ArrayList<>();
                    if (cursor.moveToFirst()) {
                        do {
                            // Columns 0 to 4 are read as int, string, long, int and string, in
                            // that order, so the table's column order must keep matching these
                            // types.
                            reminderList.add(new Reminder(cursor.getInt(0), cursor.getString(1), cursor
                                    .getLong(2), cursor
                                    .getInt(3), cursor
                                    .getString(4)));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    // The alarm id is that of the reminder just inserted.
                    Collections.sort(reminderList, new ReminderTimeComparator(reminderDatabase, 4));
                    // -1 is kept only when the table comes back empty; otherwise the alarm id is
                    // the new row's id.
                    int alarmId = -1;

                    if (reminderList.size() > 0) {
                        alarmId = reminder.id;
                    }

                    // The receiver gets the raw title without the bracketed suffix, plus the
                    // number, the contact name and the alarm id.
                    Intent intent = new Intent(setReminderDialog.getContext(), CallerReminderReceiver.class);
                    intent.putExtra("extra_reminder_name", setReminderDialog.titleInput.getText().toString());
                    intent.putExtra("mobile_number", setReminderDialog.mobileNumber);
                    intent.putExtra("name", setReminderDialog.contactName);
                    intent.putExtra("extra_reminder_id", alarmId);
                    AlarmManager alarmManager = (AlarmManager) setReminderDialog.getContext().getSystemService(Context.ALARM_SERVICE);
                    // RTC_WAKEUP fires at wall-clock time and wakes the device. The request code
                    // is the alarm id, so each reminder gets its own PendingIntent. A matching
                    // intent with the same id would have its extras replaced because of
                    // FLAG_UPDATE_CURRENT.
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), PendingIntent.getBroadcast(setReminderDialog.getContext(), alarmId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

                    // The history views are refreshed only when the fragment's static instance
                    // already holds an adapter.
                    ReminderHistoryAdapter adapter = ReminderHistoryFragment.instance.adapter;
                    if (adapter != null) {
                        // The adapter's items get the reminder along with an insertion notice for
                        // the last position. reminders is then appended, and a full refresh is
                        // requested.
                        adapter.items.add(reminder);
                        adapter.notifyItemInserted(adapter.items.size() - 1);
                        ReminderHistoryFragment.instance.reminders.add(reminder);
                        ReminderHistoryFragment.instance.adapter.notifyDataSetChanged();
                        ReminderHistoryFragment historyFragment = ReminderHistoryFragment.instance;
                        // reminders is reloaded from the database so it matches the table. Its
                        // size then decides whether the content or the empty view is shown.
                        historyFragment.reminders = new ArrayList<>();
                        historyFragment.reminders = historyFragment.database.getAllReminders();
                        if (historyFragment.reminders.size() > 0) {
                            historyFragment.contentView.setVisibility(View.VISIBLE);
                            historyFragment.emptyView.setVisibility(View.GONE);
                        } else {
                            historyFragment.contentView.setVisibility(View.GONE);
                            historyFragment.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Dismiss comes after the alarm and history updates, which still read the
                    // dialog's fields.
                    setReminderDialog.dismiss();
                }
        }
    }
}
