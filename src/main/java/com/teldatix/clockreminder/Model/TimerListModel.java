/*
 * Holds one timer's id, title, time text and running flag as a Serializable bean kept by @Keep.
 */
package com.teldatix.clockreminder.Model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TimerListModel implements Serializable {
    /**
     * These fields have no access modifier, so other classes in the Model package can read and
     * write them without the setters.
     */
    int id;
    boolean isTimerRunning;
    String timerTime;
    String timerTitle;

    public int getId() {
        return this.id;
    }

    public String getTimerTime() {
        return this.timerTime;
    }

    public String getTimerTitle() {
        return this.timerTitle;
    }

    public boolean isTimerRunning() {
        return this.isTimerRunning;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimerRunning(boolean isTimerRunning) {
        this.isTimerRunning = isTimerRunning;
    }

    public void setTimerTime(String timerTime) {
        this.timerTime = timerTime;
    }

    public void setTimerTitle(String timerTitle) {
        this.timerTitle = timerTitle;
    }
}
