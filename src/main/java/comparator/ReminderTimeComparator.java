package comparator;

import com.teldatix.clockreminder.Model.ReminderListModel;

import java.util.Comparator;

import model.Reminder;

/**
 * Orders reminders by their time, earliest first. kind picks the model: 3 for the reminder tab's
 * ReminderListModel, 4 for the caller part's Reminder. The target is the owner that sorts.
 */
public final class ReminderTimeComparator implements Comparator<Object> {
    public final int kind;
    public final Object target;

    public ReminderTimeComparator(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        // Every kind other than 3 is compared as Reminder, so a mismatched kind throws
        // ClassCastException on the casts.
        switch (this.kind) {
            case 3:
                // Long.compare avoids the overflow risked by subtracting two millis values and
                // narrowing the result to int.
                return Long.compare(((ReminderListModel) first).getReminderMillis(), ((ReminderListModel) second).getReminderMillis());
            default:
                return Long.compare(((Reminder) first).time, ((Reminder) second).time);
        }
    }
}
