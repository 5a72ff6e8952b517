package databinding;

import android.view.View;

/**
 * Views of reminder_fragment: the category grid, the upcoming-reminder list and the list title.
 * type tells which layout the binding holds (7 is reminder_fragment).
 */
public final class ReminderFragmentBinding {
    public final View root;
    public final View categoryGrid;
    public final View reminderList;
    public final View listTitle;
    public final int type;

    /**
     * type is stored unchecked. Per the class note, 7 marks reminder_fragment.
     */
    public ReminderFragmentBinding(View root, View categoryGrid, View reminderList, View listTitle, int type) {
        this.root = root;
        this.categoryGrid = categoryGrid;
        this.reminderList = reminderList;
        this.listTitle = listTitle;
        this.type = type;
    }
}
