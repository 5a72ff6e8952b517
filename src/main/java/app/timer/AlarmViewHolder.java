package app.timer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.q3_2;
import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.Utils.StartApplication;

public final class AlarmViewHolder extends RecyclerView.ViewHolder {
    public final q3_2 rowBinding;
    public final AlarmListAdapter adapter;


    public AlarmViewHolder(AlarmListAdapter adapter, q3_2 itemAlarmBinding) {
        super(itemAlarmBinding.j());
        this.adapter = adapter;
        this.rowBinding = itemAlarmBinding;
        TextView amPmView = (TextView) itemAlarmBinding.e;
        // The field e is shown only with the 12-hour clock setting and hidden in 24-hour mode.
        boolean showAmPm = true;
        if (StartApplication.startApp.get24HourFormat()) {
            showAmPm = false;
        }
        amPmView.setVisibility(showAmPm ? View.VISIBLE : View.GONE);
        itemAlarmBinding.j().setOnClickListener(new AlarmItemClickListener(this, 0));
        ((ImageView) itemAlarmBinding.d).setOnClickListener(new AlarmItemClickListener(this, 1));
    }


}
