package alarm.ui;

import androidx.fragment.app.Fragment;

import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.R;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

import app.caller.CallerAlarmsFragment;

/**
 * Mode 0 uses AlarmFragment as its owner and any other mode uses CallerAlarmsFragment; the owner must
 * match the mode or the cast fails.
 */
public final class AlarmComparator implements Comparator {
    
    public final int sortMode;
    public final Fragment owner;
    
    
    public AlarmComparator(Fragment alarmFragment, int i) {
        this.sortMode = i;
        this.owner = alarmFragment;
    }
    
    // Active alarms first, then AM before PM, then by formatted time
    @Override
    public final int compare(Object o, Object o2) {
        switch (this.sortMode) {
            case 0:
                int defaultSortType = AlarmFragment.DEFAULT_SORT;
                AlarmFragment alarmFragment = (AlarmFragment) this.owner;
                alarmFragment.getClass();
                AlarmListModel alarmListModel = (AlarmListModel) o;
                AlarmListModel alarmListModel2 = (AlarmListModel) o2;
                // A null on/off value throws here; any value other than "ON" counts as off.
                boolean equals = alarmListModel.getAlarmOnOff().equals("ON");
                boolean equals2 = alarmListModel2.getAlarmOnOff().equals("ON");
                if (equals && !equals2) {
                    return -1;
                }
                // Reached when both alarms are on or both are off; an off alarm against an on one
                // falls through to 1.
                if (equals || !equals2) {
                    // The PM label is checked against the owner's localized string. Within the
                    // same half of the day, times compare as 24-hour "HH:mm" text, so 12:30 AM
                    // ("00:30") sorts before 01:00 AM.
                    return !alarmListModel.getAlarmAmPM().equals(alarmListModel2.getAlarmAmPM()) ? alarmListModel.getAlarmAmPM().equals(alarmFragment.getString(R.string.pm)) ? 1 : -1 : new SimpleDateFormat("HH:mm", Locale.getDefault()).format(Long.valueOf(alarmListModel.getAlarmTimeInMillis())).compareTo(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(Long.valueOf(alarmListModel2.getAlarmTimeInMillis())));
                }
                return 1;
            default:
                int defaultSortType2 = CallerAlarmsFragment.DEFAULT_TYPE;
                CallerAlarmsFragment settingsFragment = (CallerAlarmsFragment) this.owner;
                settingsFragment.getClass();
                AlarmListModel alarmListModel3 = (AlarmListModel) o;
                AlarmListModel alarmListModel4 = (AlarmListModel) o2;
                boolean equals3 = alarmListModel3.getAlarmOnOff().equals("ON");
                boolean equals4 = alarmListModel4.getAlarmOnOff().equals("ON");
                if (equals3 && !equals4) {
                    return -1;
                }
                if (equals3 || !equals4) {
                    // Same ordering as mode 0, but the PM label is read through the settings
                    // binding's resources.
                    return !alarmListModel3.getAlarmAmPM().equals(alarmListModel4.getAlarmAmPM()) ? alarmListModel3.getAlarmAmPM().equals(settingsFragment.getResources().getString(R.string.pm)) ? 1 : -1 : new SimpleDateFormat("HH:mm", Locale.getDefault()).format(Long.valueOf(alarmListModel3.getAlarmTimeInMillis())).compareTo(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(Long.valueOf(alarmListModel4.getAlarmTimeInMillis())));
                }
                return 1;
        }
    }
}
