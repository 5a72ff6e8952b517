/*
 * Opens or creates the caller-reminder SQLite file and keeps one writable handle for the read and
 * delete methods. getAllReminders maps each row to a Reminder by column position, and
 * deleteReminder removes one row by id.
 */
package support;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.Reminder;

/**
 * The caller-reminder database, calendar_reminder.DB, with its one table "Reminder"
 * (id, _title, _time, _color, _mobileNumber). handle is the open writable database.
 */
public class CallerReminderDatabase extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "calendar_reminder.DB";
    public static final String TABLE_REMINDER = "Reminder";
    public final SQLiteDatabase handle;

    public CallerReminderDatabase(Context context) {
        // Version 1 with no cursor factory. onCreate runs only when the file does not exist yet.
        super(context, DATABASE_NAME, null, 1);
        // Opening here runs onCreate on first use, so the table exists before any query.
        handle = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes indexes 0 to 4, which getAllReminders reads from SELECT *.
        db.execSQL("CREATE TABLE " + TABLE_REMINDER + " (id INTEGER PRIMARY KEY AUTOINCREMENT, _title TEXT, _time INTEGER, _color INTEGER, _mobileNumber TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<Reminder> getAllReminders() {
        ArrayList<Reminder> reminders = new ArrayList<>();
        Cursor cursor = handle.rawQuery("SELECT * FROM " + TABLE_REMINDER, null);
        // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                reminders.add(new Reminder(cursor.getInt(0), cursor.getString(1), cursor.getLong(2), cursor.getInt(3), cursor.getString(4)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return reminders;
    }

    public int deleteReminder(int id) {
        // Returns the number of rows deleted: 1 for an existing id, 0 when none matches.
        return handle.delete(TABLE_REMINDER, "id = ?", new String[]{String.valueOf(id)});
    }
}
