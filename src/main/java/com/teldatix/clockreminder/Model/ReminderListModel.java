/*
 * Holds one reminder as a Serializable bean that @Keep protects from code shrinking. It stores an
 * id, a name, a category and a vibrate flag, a long reminderMillis, and date, day, month, year,
 * time and AM/PM as separate strings. Setters store values as given, so nothing here keeps the
 * strings and reminderMillis consistent with each other; whoever builds the model must fill both.
 */
package com.teldatix.clockreminder.Model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ReminderListModel implements Serializable {
    /**
     * On boot, QuickBootReceiver passes this id to HelperUtil.cancelAlarm before rescheduling the
     * reminder through HelperUtil.setReminder.
     */
    private int id;
    /**
     * Read through getReminderVibrate and written through setReminderVibrate, not through
     * is-prefixed accessors.
     */
    private boolean isReminderVibrate;
    private String reminderAmPm;
    private String reminderCategory;
    private String reminderDate;
    private String reminderDay;
    /**
     * Held as a long, unlike the other date and time parts, which are strings.
     */
    private long reminderMillis;
    private String reminderMonth;
    private String reminderName;
    private String reminderTime;
    private String reminderYear;

    public int getId() {
        return this.id;
    }

    public String getReminderAmPm() {
        return this.reminderAmPm;
    }

    public String getReminderCategory() {
        return this.reminderCategory;
    }

    public String getReminderDate() {
        return this.reminderDate;
    }

    public String getReminderDay() {
        return this.reminderDay;
    }

    public long getReminderMillis() {
        return this.reminderMillis;
    }

    public String getReminderMonth() {
        return this.reminderMonth;
    }

    public String getReminderName() {
        return this.reminderName;
    }

    public String getReminderTime() {
        return this.reminderTime;
    }

    public boolean getReminderVibrate() {
        return this.isReminderVibrate;
    }

    public String getReminderYear() {
        return this.reminderYear;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReminderAmPm(String reminderAmPm) {
        this.reminderAmPm = reminderAmPm;
    }

    public void setReminderCategory(String reminderCategory) {
        this.reminderCategory = reminderCategory;
    }

    public void setReminderDate(String reminderDate) {
        this.reminderDate = reminderDate;
    }

    public void setReminderDay(String reminderDay) {
        this.reminderDay = reminderDay;
    }

    public void setReminderMillis(long reminderMillis) {
        this.reminderMillis = reminderMillis;
    }

    public void setReminderMonth(String reminderMonth) {
        this.reminderMonth = reminderMonth;
    }

    public void setReminderName(String reminderName) {
        this.reminderName = reminderName;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }

    public void setReminderVibrate(boolean isReminderVibrate) {
        this.isReminderVibrate = isReminderVibrate;
    }

    public void setReminderYear(String reminderYear) {
        this.reminderYear = reminderYear;
    }

}
