/*
 * Holds one alarm's settings as a plain mutable bean: each private field has a getter and a setter
 * that store and return values with no checks or conversions. It is Serializable and marked @Keep,
 * so code shrinking keeps the class and its members. In the receivers, alarms are read from
 * ClockDatabase and handed to HelperUtil scheduling calls. An alarm counts as enabled there only
 * when alarmOnOff equals the exact string "ON".
 */
package com.teldatix.clockreminder.Model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AlarmListModel implements Serializable {
    private String alarmAmPM;
    /**
     * The setter stores the caller's array itself and the getter returns that same array, so a
     * change made through either reference shows in this model.
     */
    private int[] alarmDays;
    private String alarmOfName;
    private String alarmOnOff;
    private int alarmRepeatType;
    private int alarmSnoozeCount;
    private int alarmSnoozeLimit;
    private long alarmSnoozeTime;
    private long alarmTimeInMillis;
    private boolean alarmVibrate;
    /**
     * Unlike the other fields, id is public and can be written directly as well as through setId;
     * QuickBootReceiver passes it to HelperUtil.cancelAlarm as the alarm's key.
     */
    public int id;
    private boolean isAlarmSnooze;

    public String getAlarmAmPM() {
        return this.alarmAmPM;
    }

    public int[] getAlarmDays() {
        return this.alarmDays;
    }

    public String getAlarmOfName() {
        return this.alarmOfName;
    }

    public String getAlarmOnOff() {
        return this.alarmOnOff;
    }

    public int getAlarmRepeatType() {
        return this.alarmRepeatType;
    }

    public int getAlarmSnoozeCount() {
        return this.alarmSnoozeCount;
    }

    public int getAlarmSnoozeLimit() {
        return this.alarmSnoozeLimit;
    }

    public long getAlarmSnoozeTime() {
        return this.alarmSnoozeTime;
    }

    public long getAlarmTimeInMillis() {
        return this.alarmTimeInMillis;
    }

    public boolean getAlarmVibrate() {
        return this.alarmVibrate;
    }

    public int getId() {
        return this.id;
    }

    public boolean isAlarmSnooze() {
        return this.isAlarmSnooze;
    }

    public void setAlarmAmPM(String alarmAmPM) {
        this.alarmAmPM = alarmAmPM;
    }

    public void setAlarmDays(int[] alarmDays) {
        this.alarmDays = alarmDays;
    }

    public void setAlarmOfName(String alarmOfName) {
        this.alarmOfName = alarmOfName;
    }

    public void setAlarmOnOff(String alarmOnOff) {
        this.alarmOnOff = alarmOnOff;
    }

    public void setAlarmRepeatType(int alarmRepeatType) {
        this.alarmRepeatType = alarmRepeatType;
    }

    public void setAlarmSnooze(boolean isAlarmSnooze) {
        this.isAlarmSnooze = isAlarmSnooze;
    }

    public void setAlarmSnoozeCount(int alarmSnoozeCount) {
        this.alarmSnoozeCount = alarmSnoozeCount;
    }

    public void setAlarmSnoozeLimit(int alarmSnoozeLimit) {
        this.alarmSnoozeLimit = alarmSnoozeLimit;
    }

    public void setAlarmSnoozeTime(long alarmSnoozeTime) {
        this.alarmSnoozeTime = alarmSnoozeTime;
    }

    public void setAlarmTimeInMillis(long alarmTimeInMillis) {
        this.alarmTimeInMillis = alarmTimeInMillis;
    }

    public void setAlarmVibrate(boolean alarmVibrate) {
        this.alarmVibrate = alarmVibrate;
    }

    public void setId(int id) {
        this.id = id;
    }
}
