/*
 * Holds one alarm row's views as given to the constructor, which stores them without lookups. They
 * are the on/off image, the title, time, AM/PM and weekday texts, a three-dots image, a popup
 * layout, and the edit and delete texts.
 */
package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of layout item_alarm_list, one alarm row, looked up by AlarmAdapter.onCreateViewHolder.
 * rootLayout and alarmLayout are the same root view.
 */
public final class ItemAlarmListBinding {
    public final RelativeLayout rootLayout;
    public final ImageView alarmOnOffSwitch;
    public final TextView alarmTitle;
    public final TextView amPM;
    public final RelativeLayout alarmLayout;
    public final RelativeLayout rlPopupMenu;
    public final ImageView threeDots;
    public final TextView time;
    public final TextView tvDelete;
    public final TextView tvEdit;
    public final TextView weekDays;

    /**
     * rootLayout and alarmLayout come from separate arguments, so they are one view only when the
     * caller passes the same object twice. Nothing here enforces it.
     */
    public ItemAlarmListBinding(RelativeLayout rootLayout, ImageView alarmOnOffSwitch, TextView alarmTitle, TextView amPM,
            RelativeLayout alarmLayout, RelativeLayout rlPopupMenu, ImageView threeDots, TextView time,
            TextView tvDelete, TextView tvEdit, TextView weekDays) {
        this.rootLayout = rootLayout;
        this.alarmOnOffSwitch = alarmOnOffSwitch;
        this.alarmTitle = alarmTitle;
        this.amPM = amPM;
        this.alarmLayout = alarmLayout;
        this.rlPopupMenu = rlPopupMenu;
        this.threeDots = threeDots;
        this.time = time;
        this.tvDelete = tvDelete;
        this.tvEdit = tvEdit;
        this.weekDays = weekDays;
    }
}
