/*
 * Opens and creates one of two SQLite databases at schema version 1, with kind choosing both the
 * file name and the tables built in onCreate. Kind 0 builds the alarm, timer, bed-wakeup, laps and
 * reminder tables from ClockDatabase statements. Kind 1 builds a single Reminder table. An upgrade
 * drops that kind's tables and rebuilds them, so stored rows are lost.
 */
package com.teldatix.clockreminder.Utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// kind 1: calendar reminder database; any other kind: alarm database
public final class ClockDatabaseHelper extends SQLiteOpenHelper {
    public final int kind;

    public ClockDatabaseHelper(Context context, int kind) {
        super(context, kind == 1 ? "calendar_reminder.DB" : "AlarmAppDB.db", null,
                1);
        this.kind = kind;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        switch (kind) {
            case 0: {
                db.execSQL(ClockDatabase.createAlarmTable);
                db.execSQL(ClockDatabase.createTimerTable);
                db.execSQL(ClockDatabase.createBedWakeupTable);
                db.execSQL(ClockDatabase.createLapsTable);
                db.execSQL(ClockDatabase.createReminderTable);
                // Reminder ids start counting from 2000
                db.execSQL("INSERT INTO sqlite_sequence (name, seq) VALUES ('REMINDER_TABLE', 2000)");
                break;
            }
            default: {
                // No sequence row is seeded here, so ids in this table start at 1.
                db.execSQL("create table IF NOT EXISTS Reminder(_id INTEGER PRIMARY KEY AUTOINCREMENT, _title TEXT NOT NULL, _time LONG, _color Int, _mobileNumber TEXT);");
                break;
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (kind) {
            case 0: {
                String upgrade = "Drop table IF EXISTS TIMER_TABLE";
                db.execSQL(upgrade);
                upgrade = "Drop table IF EXISTS ALARM_TABLE";
                db.execSQL(upgrade);
                upgrade = "Drop table IF EXISTS BED_WAKEUP_TABLE";
                db.execSQL(upgrade);
                upgrade = "Drop table IF EXISTS LAPS_TABLE";
                db.execSQL(upgrade);
                upgrade = "Drop table IF EXISTS REMINDER_TABLE";
                db.execSQL(upgrade);
                // Dropping REMINDER_TABLE removes its sqlite_sequence row, and recreating the
                // tables seeds it again at 2000.
                onCreate(db);
                break;
            }
            default: {
                db.execSQL("Drop table IF EXISTS Reminder");
                onCreate(db);
                break;
            }
        }
    }
}
