package alarm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teldatix.clockreminder.Activity.BedtimeActivity;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.Utils.ClockDatabase;

/**
 * One listener class is used for both buttons, and switchCase picks which one.
 */
public final class BedtimeClickListener implements View.OnClickListener {
    
    public final int switchCase;
    public final BedtimeFragment fragment;
    
    
    public BedtimeClickListener(BedtimeFragment bedtimeFragment, int i) {
        this.switchCase = i;
        this.fragment = bedtimeFragment;
    }
    
    // Case 0 opens the bedtime alarm, any other case the wake-up alarm
    @Override
    public final void onClick(View view) {
        switch (this.switchCase) {
            case 0:
                int defaultSortType = BedtimeFragment.DEFAULT_FLAG;
                BedtimeFragment fragment = this.fragment;
                fragment.getClass();
                Bundle bundle = new Bundle();
                // The button name goes into the bundle, and both cases log under the same
                // "Bedtime" event name.
                bundle.putString("Button", "Bedtime");
                fragment.analytics.logEvent(bundle, "Bedtime");
                if (MainActivity.database == null) {
                    MainActivity.database = ClockDatabase.getInstance(fragment.activity);
                }
                // Type 0 is the bedtime alarm; the result may be null if none is stored, and it is
                // passed on to the activity as is.
                AlarmListModel alarmListModel = MainActivity.database.getBedWakeupAlarmByType(0);
                // is_bed_time must agree with the alarm type that was looked up.
                fragment.startActivity(new Intent(fragment.activity, (Class<?>) BedtimeActivity.class).putExtra("is_bed_time", 0).putExtra("BedTime", alarmListModel));
                return;
            default:
                int defaultSortType2 = BedtimeFragment.DEFAULT_FLAG;
                BedtimeFragment fragment2 = this.fragment;
                fragment2.getClass();
                Bundle bundle2 = new Bundle();
                bundle2.putString("Button", "Wake-up");
                fragment2.analytics.logEvent(bundle2, "Bedtime");
                if (MainActivity.database == null) {
                    MainActivity.database = ClockDatabase.getInstance(fragment2.activity);
                }
                // Type 1 is the wake-up alarm.
                AlarmListModel alarmListModel2 = MainActivity.database.getBedWakeupAlarmByType(1);
                fragment2.startActivity(new Intent(fragment2.activity, (Class<?>) BedtimeActivity.class).putExtra("is_bed_time", 1).putExtra("BedTime", alarmListModel2));
                return;
        }
    }
}
