/*
 * Shows reminder history entries in a RecyclerView, one row per Reminder, inflated from
 * item_reminder_history_new. Each bind fills in the title, the time of day and a day label that
 * becomes the localized "today" string for entries on the current date. It also sets a colour tint
 * and attaches a fresh delete click listener tied to that row.
 */
package app.history;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.Reminder;
import support.CallerReminderDatabase;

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
     * Raw list; onBindViewHolder casts every element to Reminder.
     */
    public final ArrayList items = new ArrayList();
    public CallerReminderDatabase database;

    public ReminderHistoryAdapter(Context context) {
        this.context = context;
        this.analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReminderHolder row = (ReminderHolder) holder;
        Reminder reminder = (Reminder) this.items.get(position);
        // 12-hour pattern with the AM/PM marker, so 13:05 shows "01:05 PM".
        DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        // Abbreviated weekday, comma, abbreviated month and two-digit day, in the device's default
        // locale.
        DateFormat dayFormat = new SimpleDateFormat("E,MMM dd");
        // The formatted strings carry no year, so the "today" label also needs the entry's date
        // to be today's.
        String todayText = dayFormat.format(Calendar.getInstance().getTime()).toString();
        // reminder.time is read as milliseconds since the epoch, both here and in
        // DateUtils.isToday below.
        Date dateTime = new Date(reminder.time);
        // An empty title clears the view's text, which a recycled row may still hold.
        if (reminder.title.length() != 0) {
            row.titleView.setText(reminder.title);
        } else {
            row.titleView.setText("");
        }
        row.timeView.setText(timeFormat.format(dateTime).toString());
        String time = dayFormat.format(dateTime).toString();
        if (todayText.equals(time) && DateUtils.isToday(reminder.time)) {
            time = context.getResources().getString(R.string.today);
        }
        row.dayView.setText(time);
        // reminder.color is used as a packed ARGB colour int for the tint.
        row.colorView.setImageTintList(ColorStateList.valueOf(reminder.color));
        // A new listener replaces any left on a recycled row; it is given the holder rather than
        // the position.
        row.deleteView.setOnClickListener(new ReminderDeleteClickListener(2, this, row));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        return new ReminderHolder(LayoutInflater.from(this.context).inflate(R.layout.item_reminder_history_new, parent, false));
    }
}
