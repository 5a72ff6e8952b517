/*
 * Binds each AlarmListModel to an item_alarm_list row showing its time, name and AM/PM label. The
 * time comes from HelperUtil.getHrMinFromMillis and is reshaped to match the user's 12- or 24-hour
 * setting. Rows only display data here; the holder is given this adapter.
 */
package app.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldatix.clockreminder.databinding.RowHeaderShimmerBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Read-only alarm list of the after-call alarm page; a row click opens the alarm in the editor
 * (AlarmItemClickListener).
 */
public final class AlarmListAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Raw list of AlarmListModel items, kept as passed in; each bind casts its item back.
     */
    public final ArrayList models;

    public AlarmListAdapter(Context context, ArrayList<AlarmListModel> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlarmListModel model = (AlarmListModel) models.get(position);
        View root = ((AlarmViewHolder) holder).rowBinding.getRoot();
        // Only the first two ":"-separated parts are used, as hours and minutes, each parsed to an
        // int; a part that is not a number throws NumberFormatException.
        String[] timeParts = HelperUtil.getHrMinFromMillis(model.getAlarmTimeInMillis()).split(":");
        int hours = Integer.parseInt(timeParts[0]);
        // In 12-hour mode 0 shows as 12 and afternoon hours lose 12; the AM/PM label tells them apart.
        if (!StartApplication.startApp.get24HourFormat()) {
            // For example 0:05 shows as 12:05, 13:30 as 01:30, and 12:00 stays 12:00, since only
            // hours above 12 are reduced.
            if (hours == 0) {
                hours = 12;
            } else if (hours > 12) {
                hours -= 12;
            }
        }
        ((TextView) root.findViewById(R.id.time)).setText(String.format(Locale.US, "%02d:%02d", hours, Integer.parseInt(timeParts[1])));
        ((TextView) root.findViewById(R.id.alarmTitle)).setText(model.getAlarmOfName());
        ((TextView) root.findViewById(R.id.amPM)).setText(model.getAlarmAmPM());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_list, parent, false);
        // The row is inflated unattached and wrapped by RowHeaderShimmerBinding.bind, whose
        // getRoot is the view onBindViewHolder searches for its TextViews.
        return new AlarmViewHolder(this, RowHeaderShimmerBinding.bind(view));
    }
}
