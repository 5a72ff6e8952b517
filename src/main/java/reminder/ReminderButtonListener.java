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

/**
 * Click handler shared by the three SetReminderDialog buttons. Actions 0 and 1 only log and
 * dismiss; any other value runs the save path.
 */
public final class ReminderButtonListener implements View.OnClickListener {
    public final int action;
    public final SetReminderDialog dialog;

    public ReminderButtonListener(SetReminderDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // 0 is wired to the dismiss icon and 1 to the Cancel text. They differ only in the
        // "Button" value sent to analytics.
        switch (this.action) {
            case 0:
                SetReminderDialog dialog = this.dialog;
                dialog.getClass();
                ContactUtil.disableBriefly(v);
                Bundle bundle1 = new Bundle();
                bundle1.putString("Button", "Dismiss");
                dialog.analytics.a(bundle1, "SetReminderDialog");
                dialog.dismiss();
                return;
            case 1:
                SetReminderDialog reminderDialog = this.dialog;
                reminderDialog.getClass();
                ContactUtil.disableBriefly(v);
                Bundle bundle2 = new Bundle();
                bundle2.putString("Button", "Cancel");
                reminderDialog.analytics.a(bundle2, "SetReminderDialog");
                reminderDialog.dismiss();
                return;
            default:
                SetReminderDialog dialog1 = this.dialog;
                dialog1.getClass();
                ContactUtil.disableBriefly(v);
                Bundle bundle = new Bundle();
                bundle.putString("Button", "Save");
                dialog1.analytics.a(bundle, "SetReminderDialog");
                // An empty title only marks the field with an error and keeps the dialog open, so
                // nothing is written or scheduled.
                if (TextUtils.isEmpty(dialog1.titleInput.getText().toString())) {
                    dialog1.titleInput.setError(dialog1.context.getResources().getString(R.string.require_field));
                } else {
                    Reminder reminder = new Reminder();
                    StringBuilder sb = new StringBuilder();
                    // The stored title appends the contact name in parentheses, or the number when
                    // the name is empty; e.g. "Call back" with number 5550100 becomes "Call
                    // back(5550100)".
                    if (TextUtils.isEmpty(dialog1.contactName)) {
                        sb.append(dialog1.titleInput.getText().toString());
                        sb.append("(");
                        sb.append(dialog1.mobileNumber);
                        sb.append(")");

                    } else {
                        sb.append(dialog1.titleInput.getText().toString());
                        sb.append("(");
                        sb.append(dialog1.contactName);
                        sb.append(")");
                    }
                    reminder.title = sb.toString();
                    reminder.time = dialog1.reminderTime;
                    // selectedColor must be a valid index into colors.
                    reminder.color = dialog1.colors[dialog1.selectedColor];
                    reminder.mobileNumber = dialog1.mobileNumber;
                    CallerReminderDatabase database = dialog1.database;
                    database.getClass();
                    ContentValues values = new ContentValues();
                    values.put("_title", reminder.title);
                    values.put("_time", reminder.time);
                    values.put("_color", Integer.valueOf(reminder.color));
                    values.put("_mobileNumber", reminder.mobileNumber);
                    // SQLiteDatabase.insert returns -1 when the row cannot be written, so id is -1
                    // in that case.
                    reminder.id = (int) ((SQLiteDatabase) database.handle).insert("Reminder", null, values);
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(dialog1.reminderTime);
                    // Only the seconds are cleared (field 13 is Calendar.SECOND); the stored
                    // reminder.time keeps its original seconds.
                    instance.set(13, 0);
                    CallerReminderDatabase database1 = dialog1.database;
                    SQLiteDatabase db = (SQLiteDatabase) database1.handle;
                    // The column reads below assume the table order id, title, time, color, mobile
                    // number.
                    Cursor cursor = db.rawQuery("SELECT * FROM Reminder", null);
                    ArrayList<Reminder> reminderList = new ArrayList<>();
                    if (cursor.moveToFirst()) {
                        do {
                            reminderList.add(new Reminder(cursor.getInt(0), cursor.getString(1), cursor
                                    .getLong(2), cursor
                                    .getInt(3), cursor
                                    .getString(4)));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    // The alarm id is that of the reminder just inserted.
                    Collections.sort(reminderList, new ReminderTimeComparator(database1, 4));
                    int i = -1;

                    if (reminderList.size() > 0) {
                        i = reminder.id;
                    }

                    Intent intent2 = new Intent(dialog1.getContext(), CallerReminderReceiver.class);
                    intent2.putExtra("extra_reminder_name", dialog1.titleInput.getText().toString());
                    intent2.putExtra("mobile_number", dialog1.mobileNumber);
                    intent2.putExtra("name", dialog1.contactName);
                    // The id is also the PendingIntent request code. With FLAG_UPDATE_CURRENT, a
                    // later save that yields the same id replaces these extras, and AlarmManager
                    // replaces the earlier alarm.
                    intent2.putExtra("extra_reminder_id", i);
                    AlarmManager alarmManager = (AlarmManager) dialog1.getContext().getSystemService(Context.ALARM_SERVICE);
                    // Type 0 is RTC_WAKEUP: a wall-clock time that wakes the device.
                    alarmManager.setExact(0, instance.getTimeInMillis(), PendingIntent.getBroadcast(dialog1.getContext(), i, intent2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

                    // ReminderHistoryFragment.instance must already be set; the history list is
                    // updated only when its adapter exists.
                    ReminderHistoryAdapter adapter = ReminderHistoryFragment.instance.adapter;
                    if (adapter != null) {
                        adapter.items.add(reminder);
                        adapter.notifyItemInserted(adapter.items.size() - 1);
                        ReminderHistoryFragment.instance.reminders.add(reminder);
                        ReminderHistoryFragment.instance.adapter.notifyDataSetChanged();
                        ReminderHistoryFragment historyFragment = ReminderHistoryFragment.instance;
                        historyFragment.getClass();
                        // reminders is reloaded from the database so it matches the table. Its
                        // size then decides whether the content or the empty view is shown (0
                        // visible, 8 gone).
                        historyFragment.reminders = new ArrayList<>();
                        historyFragment.reminders = historyFragment.database.getAllReminders();
                        if (historyFragment.reminders.size() > 0) {
                            historyFragment.contentView.setVisibility(0);
                            historyFragment.emptyView.setVisibility(8);
                        } else {
                            historyFragment.contentView.setVisibility(8);
                            historyFragment.emptyView.setVisibility(0);
                        }
                    }
                    // The dialog stays open only on the empty-title path.
                    dialog1.dismiss();
                }
        }
    }
}
