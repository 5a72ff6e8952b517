/*
 * Starts TimerNotiService for a given position. It first copies that position's remaining time
 * from the shared array into the holder, then passes the timer id, position and milliseconds as
 * extras. Both action branches take the same steps. TimerClickListener posts this runnable with
 * action 1 after a pause and with action 0 after a reset.
 */
package app.timer;

import android.content.Intent;
import android.os.Build;

import com.teldatix.clockreminder.Model.TimerListModel;
import com.teldatix.clockreminder.Receiver.AllAlarmReceiver;
import com.teldatix.clockreminder.service.TimerNotiService;

import androidx.core.content.ContextCompat;

public final class TimerNotificationRunnable implements Runnable {
    public final int action;
    public final TimerViewHolder holder;
    public final int position;

    public TimerNotificationRunnable(TimerViewHolder holder, int position, int action) {
        this.action = action;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                // position is the first running index chosen by the caller and may not be this
                // holder's row, yet the holder's remainingMillis is overwritten with it. Nothing
                // checks bounds, so the position must still be valid in remainingMillis and models
                // when this runs one second after being posted.
                holder.remainingMillis = TimerAdapter.remainingMillis[position];

                Intent intent = new Intent(holder.adapter.context, TimerNotiService.class)
                        .putExtra("notification_id", ((TimerListModel)holder.adapter.models.get(position)).getId())
                        .putExtra("position", position)
                        .putExtra("millis", holder.remainingMillis);
                // From Android 8 on, a service start requested while the app is in the background
                // goes through startForegroundService; in the foreground, startService is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (AllAlarmReceiver.isAppInForeground(holder.adapter.context)) {
                        holder.adapter.context.startService(intent);
                    }else {
                        try {
                            // A failed foreground start is printed and dropped, so run returns
                            // normally without starting the service.
                            ContextCompat.startForegroundService(holder.adapter.context, intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    holder.adapter.context.startService(intent);
                }
                break;
            }
            default: {
                // This branch repeats action 0 step for step.
                holder.remainingMillis = TimerAdapter.remainingMillis[position];

                Intent intent = new Intent(holder.adapter.context, TimerNotiService.class)
                        .putExtra("notification_id", ((TimerListModel)holder.adapter.models.get(position)).getId())
                        .putExtra("position", position)
                        .putExtra("millis", holder.remainingMillis);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (AllAlarmReceiver.isAppInForeground(holder.adapter.context)) {
                        holder.adapter.context.startService(intent);
                    }else {
                        try {
                            ContextCompat.startForegroundService(holder.adapter.context, intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    holder.adapter.context.startService(intent);
                }
                break;
            }
        }
    }
}
