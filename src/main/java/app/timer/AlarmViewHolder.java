/*
 * Binds one alarm row. It keeps the row binding and the owning adapter for AlarmItemClickListener,
 * hides the AM/PM label when StartApplication reports 24-hour format, and gives the row root
 * action 0 and the button action 1.
 */
package app.timer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldatix.clockreminder.databinding.RowHeaderShimmerBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.Utils.StartApplication;

public final class AlarmViewHolder extends RecyclerView.ViewHolder {
    public final RowHeaderShimmerBinding rowBinding;
    public final AlarmListAdapter adapter;


    public AlarmViewHolder(AlarmListAdapter adapter, RowHeaderShimmerBinding itemAlarmBinding) {
        super(itemAlarmBinding.getRoot());
        this.adapter = adapter;
        this.rowBinding = itemAlarmBinding;
        TextView amPmView = (TextView) itemAlarmBinding.amPm;
        // The field amPm is shown only with the 12-hour clock setting and hidden in 24-hour mode.
        boolean showAmPm = true;
        if (StartApplication.startApp.get24HourFormat()) {
            showAmPm = false;
        }
        amPmView.setVisibility(showAmPm ? View.VISIBLE : View.GONE);
        // AlarmItemClickListener turns the button's action 1 into a click on this root, so both
        // taps open the alarm editor.
        itemAlarmBinding.getRoot().setOnClickListener(new AlarmItemClickListener(this, 0));
        ((ImageView) itemAlarmBinding.button).setOnClickListener(new AlarmItemClickListener(this, 1));
    }


}
