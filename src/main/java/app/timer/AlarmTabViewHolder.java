/*
 * Holds one alarm row's binding and the adapter that owns it, and wires the row, the three-dots
 * icon and the on/off switch to AlarmTabClickListener actions 0, 1 and 2. editAlarm and
 * cancelNotification are called back from those listeners.
 */
package app.timer;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.Activity.AlarmAddActivity;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Receiver.AllAlarmReceiver;
import com.teldatix.clockreminder.Utils.StartApplication;

import java.util.Iterator;

import databinding.ItemAlarmListBinding;

public final class AlarmTabViewHolder extends RecyclerView.ViewHolder {

    public final AlarmAdapter adapter;
    public final ItemAlarmListBinding binding;

    public AlarmTabViewHolder(AlarmAdapter adapter, ItemAlarmListBinding binding) {
        super(binding.rootLayout);
        this.adapter = adapter;
        this.binding = binding;
        // The am/pm label is shown only when the app is not in 24-hour mode.
        binding.amPM.setVisibility(!StartApplication.startApp.get24HourFormat() ? View.VISIBLE : View.GONE);
        binding.rootLayout.setOnClickListener(new AlarmTabClickListener(this, 0));

        binding.threeDots.setOnClickListener(new AlarmTabClickListener(this, 1));
        binding.alarmOnOffSwitch.setOnClickListener(new AlarmTabClickListener(this, 2));
    }

    public final void editAlarm() {
        // Does nothing for a row without a current position. Otherwise it dismisses any shown
        // notification for the alarm, closes the popup and opens AlarmAddActivity with the model
        // under "alarm_model".
        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
            AlarmAdapter owner = adapter;
            AlarmListModel alarm = (AlarmListModel) owner.alarms.get(getAdapterPosition());
            cancelNotification(alarm);
            binding.rlPopupMenu.setVisibility(View.GONE);
            owner.context.startActivity(new Intent(owner.context, AlarmAddActivity.class).putExtra("alarm_model", alarm));
        }
    }

    public final void cancelNotification(AlarmListModel alarm) {
        // Scans StartApplication.nIDs for this alarm's id and sends the dismiss broadcast only on
        // a match, with the same extras the switch sends when turning an alarm off.
        Iterator iterator = StartApplication.nIDs.iterator();
        boolean notificationShowing = false;
        while (true) {
            if (iterator.hasNext()) {
                if (alarm.getId() == ((Number) iterator.next()).intValue()) {
                    notificationShowing = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (notificationShowing) {
            AlarmAdapter owner = adapter;
            Intent intent = new Intent(owner.context, AllAlarmReceiver.class);
            intent.setAction(owner.context.getString(R.string._dismiss_notification));
            intent.putExtra("click", "Dismiss");
            intent.putExtra("before_15min_notification", false);
            intent.putExtra("notification_id", alarm.getId());
            owner.context.sendBroadcast(intent);
        }
    }

}
