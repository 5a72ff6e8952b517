/*
 * Opens MainActivity on one of its tabs from a row of the after-call alarm fragment, using the
 * fragment's context field to build and start the intent.
 */
package app.caller;

import android.content.Intent;
import android.view.View;

import com.teldatix.clockreminder.Activity.MainActivity;

public final class TabOpenClickListener implements View.OnClickListener {
    /**
     * Fixed at construction by CallerAlarmsFragment; only 0 and 1 have their own branches.
     */
    public final int tabType;

    public final CallerAlarmsFragment fragment;

    public TabOpenClickListener(CallerAlarmsFragment fragment, int tabType) {
        this.tabType = tabType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // fragment.context is read at click time, so it must be non-null by then; onCreateView
        // sets it before attaching these listeners.
        int tabType = this.tabType;
        CallerAlarmsFragment fragment = this.fragment;
        // 0 opens the alarm tab, 1 the reminder tab, anything else the bedtime tab
        switch (tabType) {
            case 0:
                // Every branch sends the same two extras, isFromCaller1 set to true and a tab_type
                // string naming the tab; only the string differs.
                Intent alarmIntent = new Intent(fragment.context, (Class<?>) MainActivity.class);
                alarmIntent.putExtra("isFromCaller1", true);
                alarmIntent.putExtra("tab_type", "tab_alarm");
                // FLAG_ACTIVITY_NEW_TASK is what startActivity needs when
                // fragment.context is not an Activity.
                alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.context.startActivity(alarmIntent);
                return;
            case 1:
                Intent reminderIntent = new Intent(fragment.context, (Class<?>) MainActivity.class);
                reminderIntent.putExtra("isFromCaller1", true);
                reminderIntent.putExtra("tab_type", "tab_reminder");
                reminderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.context.startActivity(reminderIntent);
                return;
            default:
                Intent bedtimeIntent = new Intent(fragment.context, (Class<?>) MainActivity.class);
                bedtimeIntent.putExtra("tab_type", "tab_bed_time");
                bedtimeIntent.putExtra("isFromCaller1", true);
                bedtimeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.context.startActivity(bedtimeIntent);
                return;
        }
    }
}
