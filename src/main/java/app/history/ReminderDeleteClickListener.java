/*
 * Deletes a reminder row on click. The item is taken out of the adapter's list, its table row is
 * deleted by ID, the matching scheduled alarm is cancelled, and the list is told which position
 * left.
 */
package app.history;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callerid.aftercall.receivers.CallerReminderReceiver;

import model.Reminder;

/**
 * Click handler of the caller reminder history; kind 2 deletes the clicked reminder.
 */
public final class ReminderDeleteClickListener implements View.OnClickListener {
    public final int kind;
    public final ReminderHistoryAdapter adapter;
    public final ReminderHolder holder;

    public ReminderDeleteClickListener(int kind, ReminderHistoryAdapter adapter, ReminderHolder holder) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getAdapterPosition();
        // A holder that is being removed or is not yet laid out reports NO_POSITION; a click on it
        // is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The row leaves the list and the table, and its pending alarm is cancelled.
        Reminder reminder = (Reminder) adapter.items.remove(position);
        adapter.database.deleteReminder(reminder.id);
        Context context = adapter.context;
        // AlarmManager cancels only an alarm whose PendingIntent matches: the same request code
        // (the reminder's id) and an Intent that compares equal to this one naming
        // CallerReminderReceiver.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reminder.id, new Intent(context, CallerReminderReceiver.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        // Called after the list removal, so the adapter's count already excludes the row when
        // RecyclerView animates it out.
        adapter.notifyItemRemoved(position);
    }
}
