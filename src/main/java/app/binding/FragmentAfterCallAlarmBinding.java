/*
 * Holds the views of the after-call alarm page in final fields that the constructor fills once, so
 * callers reach each view as a field.
 */
package app.binding;

import android.widget.LinearLayout;

import com.teldatix.clockreminder.Utils.CustomRecyclerView;

/**
 * View binding of fragment_after_call_alarm, the after-call alarm page.
 */
public final class FragmentAfterCallAlarmBinding {
    public final LinearLayout root;
    public final CustomRecyclerView alarmList;
    public final LinearLayout layoutAlarm;
    public final LinearLayout layoutBedtime;
    public final LinearLayout layoutReminder;
    public final LinearLayout noAlarmFound;
    /**
     * Stored exactly as passed in; nothing in this class branches on it.
     */
    public final int kind;

    public FragmentAfterCallAlarmBinding(LinearLayout root, CustomRecyclerView alarmList, LinearLayout layoutAlarm, LinearLayout layoutBedtime,
                                         LinearLayout layoutReminder, LinearLayout noAlarmFound, int kind) {
        this.root = root;
        this.alarmList = alarmList;
        this.layoutAlarm = layoutAlarm;
        this.layoutBedtime = layoutBedtime;
        this.layoutReminder = layoutReminder;
        this.noAlarmFound = noAlarmFound;
        this.kind = kind;
    }
}
