package model;

/**
 * A caller reminder, one row of the "Reminder" table in calendar_reminder.DB.
 */
public class Reminder {
    public int id;
    public String title;
    public long time;
    public int color;
    public String mobileNumber;

    public Reminder() {
    }

    /**
     * Arguments follow the column order id, _title, _time, _color, _mobileNumber, as
     * getAllReminders reads them.
     */
    public Reminder(int id, String title, long time, int color, String mobileNumber) {
        this.id = id;
        this.title = title;
        this.time = time;
        this.color = color;
        this.mobileNumber = mobileNumber;
    }
}
