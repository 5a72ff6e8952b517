/*
 * Handles the two tab buttons of BedtimeFragment, and the case fixed at construction decides which
 * stored alarm is opened. Both cases log an analytics event named "Bedtime" with a different
 * "Button" value. Each then loads the alarm of the matching type from the shared database and
 * starts BedtimeActivity, passing the type as "is_bed_time" and the model as "BedTime".
 */
package alarm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teldatix.clockreminder.Activity.BedtimeActivity;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.Utils.ClockDatabase;

public final class BedtimeTabClickListener implements View.OnClickListener {
    
    public final int switchCase;
    public final BedtimeFragment fragment;
    
    
    public BedtimeTabClickListener(BedtimeFragment fragment, int switchCase) {
        this.switchCase = switchCase;
        this.fragment = fragment;
    }
    
    // Case 0 opens the bedtime alarm, any other case the wake-up alarm
    @Override
    public final void onClick(View view) {
        // Case 0 uses type 0 and any other value uses type 1. Both read the fragment's analytics
        // and activity fields, so these must be set before a click arrives.
        switch (this.switchCase) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("Button", "Bedtime");
                fragment.analytics.logEvent(bundle, "Bedtime");
                // Creates the shared static database only if no other screen has created it yet.
                if (MainActivity.database == null) {
                    MainActivity.database = ClockDatabase.getInstance(fragment.activity);
                }
                AlarmListModel bedtimeAlarm = MainActivity.database.getBedWakeupAlarmByType(0);
                fragment.startActivity(new Intent(fragment.activity, (Class<?>) BedtimeActivity.class).putExtra("is_bed_time", 0).putExtra("BedTime", bedtimeAlarm));
                return;
            default:
                Bundle wakeUpBundle = new Bundle();
                wakeUpBundle.putString("Button", "Wake-up");
                fragment.analytics.logEvent(wakeUpBundle, "Bedtime");
                if (MainActivity.database == null) {
                    MainActivity.database = ClockDatabase.getInstance(fragment.activity);
                }
                AlarmListModel wakeUpAlarm = MainActivity.database.getBedWakeupAlarmByType(1);
                fragment.startActivity(new Intent(fragment.activity, (Class<?>) BedtimeActivity.class).putExtra("is_bed_time", 1).putExtra("BedTime", wakeUpAlarm));
                return;
        }
    }
}
