package app.timer;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.Activity.AlarmAddActivity;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Receiver.AllAlarmReceiver;
import com.teldatix.clockreminder.Utils.StartApplication;

import java.util.Iterator;

import databinding.ItemAlarmListBinding;

/**
 * Holds one alarm row's binding; the constructor wires the row, three-dots and switch to listener
 * codes 0, 1 and 2.
 */
public final class AlarmViewHolder2 extends RecyclerView.ViewHolder {

    public final AlarmAdapter adapter;
    public final ItemAlarmListBinding binding;

    /**
     * The AM/PM label's visibility is fixed when the holder is created, so a later change of time
     * format needs new holders.
     */
    public AlarmViewHolder2(AlarmAdapter adapter, ItemAlarmListBinding binding) {
        super((RelativeLayout) binding.rootLayout);
        this.adapter = adapter;
        this.binding = binding;
        ((TextView) binding.amPM).setVisibility(!StartApplication.startApp.get24HourFormat() ? 0 : 8);
        ((RelativeLayout) binding.rootLayout).setOnClickListener(new AlarmItemClickListener2(this, 0));

        ((ImageView) binding.threeDots).setOnClickListener(new AlarmItemClickListener2(this, 1));
        ((ImageView) binding.alarmOnOffSwitch).setOnClickListener(new AlarmItemClickListener2(this, 2));
    }

    /**
     * Rows with no adapter position are ignored; otherwise any showing notification is dismissed
     * and the popup hidden before AlarmAddActivity gets the model.
     */
    public final void editAlarm() {
        if (getAdapterPosition() != -1) {
            AlarmAdapter owner = adapter;
            AlarmListModel interfaceObj = (AlarmListModel) owner.alarms.get(getAdapterPosition());
            cancelNotification(interfaceObj);
            ((RelativeLayout) binding.rlPopupMenu).setVisibility(8);
            owner.context.startActivity(new Intent(owner.context, AlarmAddActivity.class).putExtra("alarm_model", interfaceObj));
        }
    }

    /**
     * The dismiss broadcast goes out only when the alarm id is in StartApplication.nIDs; entries
     * are compared by their int value.
     */
    public final void cancelNotification(AlarmListModel interfaceObj) {
        Iterator iterator = StartApplication.nIDs.iterator();
        boolean flag = false;
        while (true) {
            if (iterator.hasNext()) {
                if (interfaceObj.getId() == ((Number) iterator.next()).intValue()) {
                    flag = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (flag) {
            AlarmAdapter owner = adapter;
            Intent intent = new Intent(owner.context, AllAlarmReceiver.class);
            intent.setAction(owner.context.getString(R.string._dismiss_notification));
            intent.putExtra("click", "Dismiss");
            intent.putExtra("before_15min_notification", false);
            intent.putExtra("notification_id", interfaceObj.getId());
            owner.context.sendBroadcast(intent);
        }
    }

}
