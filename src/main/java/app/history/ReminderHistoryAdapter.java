package app.history;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.c_2;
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
        // 12-hour pattern with no AM/PM marker, so 13:05 and 01:05 both show "01:05".
        DateFormat df = new SimpleDateFormat("hh:mm");
        DateFormat next = new SimpleDateFormat("E,MMM dd");
        // The "today" check compares formatted strings without a year, so an entry on the same
        // month and day of any year matches.
        String todayText = next.format(Calendar.getInstance().getTime()).toString();
        Date dateTime = new Date(detail.time);
        // An empty title leaves the view's current text unchanged.
        if (detail.title.length() != 0) {
            rh.titleView.setText(detail.title);
        }
        rh.timeView.setText(df.format(dateTime).toString());
        String time = next.format(dateTime).toString();
        if (todayText.equals(time)) {
            time = context.getResources().getString(R.string.today);
        }
        rh.dayView.setText(time);
        rh.colorView.setImageTintList(ColorStateList.valueOf(detail.color));
        // The delete click handler receives this adapter and the holder.
        rh.deleteView.setOnClickListener(new c_2(2, this, rh));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ReminderHolder(LayoutInflater.from((Context)this.context).inflate(R.layout.item_reminder_history_new, viewGroup, false));
    }
}
