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
    
    
    public AlarmComparator(Fragment owner, int sortMode) {
        this.sortMode = sortMode;
        this.owner = owner;
    }
    
    // Active alarms first, then AM before PM, then by formatted time
    @Override
    public final int compare(Object o, Object o2) {
        switch (this.sortMode) {
            case 0:
                AlarmFragment alarmFragment = (AlarmFragment) this.owner;
                AlarmListModel alarm = (AlarmListModel) o;
                AlarmListModel other = (AlarmListModel) o2;
                // A null on/off value throws here; any value other than "ON" counts as off.
                boolean alarmOn = alarm.getAlarmOnOff().equals("ON");
                boolean otherOn = other.getAlarmOnOff().equals("ON");
                if (alarmOn && !otherOn) {
                    return -1;
                }
                // Reached when both alarms are on or both are off; an off alarm against an on one
                // falls through to 1.
                if (alarmOn || !otherOn) {
                    // The PM label is checked against the owner's localized string. Within the
                    // same half of the day, times compare as 24-hour "HH:mm" text, so 12:30 AM
                    // ("00:30") sorts before 01:00 AM.
                    return !alarm.getAlarmAmPM().equals(other.getAlarmAmPM()) ? alarm.getAlarmAmPM().equals(alarmFragment.getString(R.string.pm)) ? 1 : -1 : new SimpleDateFormat("HH:mm", Locale.getDefault()).format(Long.valueOf(alarm.getAlarmTimeInMillis())).compareTo(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(Long.valueOf(other.getAlarmTimeInMillis())));
                }
                return 1;
            default:
                CallerAlarmsFragment settingsFragment = (CallerAlarmsFragment) this.owner;
                AlarmListModel first = (AlarmListModel) o;
                AlarmListModel second = (AlarmListModel) o2;
                boolean firstOn = first.getAlarmOnOff().equals("ON");
                boolean secondOn = second.getAlarmOnOff().equals("ON");
                if (firstOn && !secondOn) {
                    return -1;
                }
                if (firstOn || !secondOn) {
                    // Same ordering as mode 0, but the PM label is read through the settings
                    // binding's resources.
                    return !first.getAlarmAmPM().equals(second.getAlarmAmPM()) ? first.getAlarmAmPM().equals(settingsFragment.getResources().getString(R.string.pm)) ? 1 : -1 : new SimpleDateFormat("HH:mm", Locale.getDefault()).format(Long.valueOf(first.getAlarmTimeInMillis())).compareTo(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(Long.valueOf(second.getAlarmTimeInMillis())));
                }
                return 1;
        }
    }
}
