package app.events;

import android.content.Intent;

import com.teldatix.clockreminder.Activity.TriggerUpdateReceiver;
import com.teldatix.clockreminder.Model.AlarmListModel;

import java.util.ArrayList;

import alarm.ui.AlarmFragment;
import app.caller.CallerAlarmsFragment;
import layouts.AlarmTriggerBinding;

/**
 * Work handed to the main thread. kind 21 shows the snooze countdown on the alarm screen, 22 shows
 * the loaded alarms in the alarm tab, 25 shows them in the caller settings list.
 */
public final class SnoozeCountdownUpdater implements Runnable {
    /**
     * kind decides how target and value are cast in run, so a mismatched pair throws
     * ClassCastException there.
     */
    public final int kind;
    public final Object target;
    public final Object value;

    public SnoozeCountdownUpdater(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    /**
     * Views are changed here, so run must execute on the main thread.
     */
    @Override
    public final void run() {
        // Every kind other than 21 and 22 takes the caller-list branch.
        switch (this.kind) {
            case 21:
                TriggerUpdateReceiver receiver = (TriggerUpdateReceiver) this.target;
                ((AlarmTriggerBinding) receiver.activity.binding.alarmLayout).snoozeTimer.setText(((Intent) this.value).getStringExtra("SNOOZE_TIMER"));
                return;
            case 22:
                ((AlarmFragment) this.target).showAlarms((ArrayList) this.value);
                return;
            default:
                ((CallerAlarmsFragment) this.target).showAlarmList((ArrayList<AlarmListModel>) this.value);
                return;
        }
    }
}
