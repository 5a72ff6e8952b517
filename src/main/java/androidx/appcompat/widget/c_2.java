package androidx.appcompat.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callerid.aftercall.receivers.CallerReminderReceiver;

import app.history.ReminderHistoryAdapter;
import app.history.ReminderHolder;
import model.Reminder;

/**
 * Click handler of the caller reminder history; kind 2 deletes the clicked reminder.
 */
public final class c_2 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public c_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        ReminderHistoryAdapter adapter = (ReminderHistoryAdapter) this.first;
        int position = ((ReminderHolder) this.second).getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The row leaves the list and the table, and its pending alarm is cancelled.
        Reminder reminder = (Reminder) adapter.items.remove(position);
        adapter.database.deleteReminder(reminder.id);
        Context context = adapter.context;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reminder.id, new Intent(context, CallerReminderReceiver.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        adapter.notifyItemRemoved(position);
    }
}
