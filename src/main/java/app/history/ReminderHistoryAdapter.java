package app.history;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.Reminder;
import support.Delegate;

import com.teldatix.clockreminder.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class ReminderHistoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final FirebaseAnalytics analytics;
    /**
     * Raw list; onBindViewHolder casts every element to ReminderHistoryItem.
     */
    public final ArrayList items = new ArrayList();
    public Delegate itemHelper;

    public ReminderHistoryAdapter(Context context) {
        this.context = context;
        this.analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ReminderHolder rh = (ReminderHolder) holder;
        Reminder detail = (Reminder) this.items.get(i);
        // 12-hour pattern with the AM/PM marker, so 13:05 shows "01:05 PM".
        DateFormat df = new SimpleDateFormat("hh:mm a");
        DateFormat next = new SimpleDateFormat("E,MMM dd");
        // The formatted strings carry no year, so the "today" label also needs the entry's date
        // to be today's.
        String todayText = next.format(Calendar.getInstance().getTime()).toString();
        Date dateTime = new Date(detail.time);
        // An empty title clears the view's text, which a recycled row may still hold.
        if (detail.title.length() != 0) {
            rh.titleView.setText(detail.title);
        } else {
            rh.titleView.setText("");
        }
        rh.timeView.setText(df.format(dateTime).toString());
        String time = next.format(dateTime).toString();
        if (todayText.equals(time) && DateUtils.isToday(detail.time)) {
            time = context.getResources().getString(R.string.today);
        }
        rh.dayView.setText(time);
        rh.colorView.setImageTintList(ColorStateList.valueOf(detail.color));
        // The delete click handler receives this adapter and the holder.
        rh.deleteView.setOnClickListener(new ReminderDeleteClickListener(2, this, rh));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ReminderHolder(LayoutInflater.from((Context)this.context).inflate(R.layout.item_reminder_history_new, viewGroup, false));
    }
}
