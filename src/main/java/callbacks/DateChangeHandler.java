package callbacks;

import com.callerid.aftercall.others.DateTimePicker;

import reminder.SetReminderDialog;

/**
 * Date listener whose target depends on kind. Kind 21 keeps the picked time in the
 * SetReminderDialog that owns the picker.
 */
public final class DateChangeHandler implements DateTimePicker.OnDateChangeListener {
    public final Object target;
    public final int kind;

    public DateChangeHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onDateChanged(long millis) {
        // Every kind, not only 21, lands in this branch. target must be a SetReminderDialog or the
        // cast throws.
        switch (kind) {
            case 21:
            default:
                ((SetReminderDialog) target).reminderTime = millis;
        }
    }
}
