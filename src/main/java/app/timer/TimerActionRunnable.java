/*
 * Runs one of two deferred actions for a timer row's holder, chosen by action. Action 0 starts
 * TimerNotiService with the row's timer id, position and remaining milliseconds. Any other value
 * removes the row's slot from TimerAdapter's shared per-position arrays, saves them to
 * preferences, drops the model and refreshes the fragment. TimerClickListener posts the delete
 * action 700 ms after it deletes the timer's database row.
 */
package app.timer;

import android.content.Intent;
import android.os.Build;

import com.teldatix.clockreminder.Model.TimerListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Receiver.AllAlarmReceiver;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.service.TimerNotiService;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

public final class TimerActionRunnable implements Runnable {
    /**
     * 0 starts the notification service; every other value runs the delete steps.
     */
    public final int action;
    public final TimerViewHolder holder;

    public TimerActionRunnable(TimerViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // NO_POSITION is -1 once the row has left the adapter, and indexing models with it
                // would throw.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    Intent intent = new Intent(holder.adapter.context, TimerNotiService.class)
                            .putExtra("notification_id", ((TimerListModel)holder.adapter.models.get(holder.getAdapterPosition())).getId())
                            .putExtra("position", holder.getAdapterPosition())
                            .putExtra("millis", holder.remainingMillis);
                    // On Android 8 and later, a service start requested while the app is in the
                    // background goes through startForegroundService; in the foreground, a plain
                    // startService is used. Any exception from the foreground start is printed and
                    // swallowed, so run never throws from it.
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
                }
                break;
            default:
                TimerAdapter.endTimes = TimerAdapter.removeAt(TimerAdapter.endTimes, holder.getAdapterPosition());
                TimerAdapter.startTimes = TimerAdapter.removeAt(TimerAdapter.startTimes, holder.getAdapterPosition());

                // Drop the deleted timer's slot from the remaining-time array
                long[] remaining = TimerAdapter.remainingMillis;
                // If the row is already gone (-1) or past the array's end, the array is kept
                // unchanged instead of shrunk.
                int removedPosition = holder.getAdapterPosition();
                if (removedPosition >= 0 && removedPosition < remaining.length) {
                    // Example: remaining {5000, 0, 12000} with position 1 gives kept {5000,
                    // 12000}. Later timers shift down one index so they still line up with models
                    // after the removal below.
                    long[] kept = new long[remaining.length - 1];
                    int next = 0;
                    for (int i = 0; i < remaining.length; i++) {
                        if (i != removedPosition) {
                            kept[next] = remaining[i];
                            next++;
                        }
                    }
                    remaining = kept;
                }
                TimerAdapter.remainingMillis = remaining;

                // Drop the deleted timer's slot from the running-state array
                boolean[] running = TimerAdapter.running;
                int removedRunningPosition = holder.getAdapterPosition();
                // This is the same slot removal as above, applied to the boolean running flags so
                // both arrays keep one entry per remaining timer.
                if (removedRunningPosition >= 0 && removedRunningPosition < running.length) {
                    boolean[] kept = new boolean[running.length - 1];
                    int next = 0;
                    for (int i = 0; i < running.length; i++) {
                        if (i != removedRunningPosition) {
                            kept[next] = running[i];
                            next++;
                        }
                    }
                    running = kept;
                }
                TimerAdapter.running = running;
                // The shrunk arrays are saved, since the list rebuilt below reads them back by index.
                StartApplication.editor.putString("millisLeft", Arrays.toString(TimerAdapter.remainingMillis));
                StartApplication.editor.putString("timerRunning", Arrays.toString(TimerAdapter.running));
                StartApplication.editor.putString("endTime", Arrays.toString(TimerAdapter.endTimes));
                // commit writes synchronously, so the preferences already hold the shortened
                // arrays when onResume below reads them.
                StartApplication.editor.commit();

                HelperUtil.toast(holder.adapter.context, holder.adapter.context.getString(R.string._timer_deleted));
                // The model is removed by object rather than by index, so it is the one the option
                // menu was opened for.
                holder.adapter.models.remove(holder.timerModel);
                // Calling onResume directly rebuilds the fragment's list from the shortened data
                // without a real lifecycle change.
                holder.adapter.fragment.onResume();
        }
    }
}
