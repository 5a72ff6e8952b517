/*
 * Handles taps on a timer row, with one listener instance per action code; every branch acts
 * through the shared TimerViewHolder and the static per-position arrays in TimerAdapter. Codes 0
 * to 2 close or open the row's option menu, 3 opens the full-screen timer, 4 deletes, 5 opens the
 * edit screen, 6 toggles pause and start, and any other value resets. The pause and reset paths
 * save the shared arrays to preferences and read the running flags back. If no timer is still
 * running they stop every countdown and the notification service; otherwise they move the
 * notification to the first running timer one second later.
 */
package app.timer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.teldatix.clockreminder.Activity.FullScreenTimerActivity;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Activity.TimerAddActivity;
import com.teldatix.clockreminder.Model.TimerListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.service.TimerNotiService;
import com.teldatix.clockreminder.Utils.CommonHelpers;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import alarm.ui.TimerFragment;

public final class TimerClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; the value is fixed when the listener is created for a
     * particular view.
     */
    public final int action;
    public final TimerViewHolder holder;

    public TimerClickListener(TimerViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0:
                // Code 0 hides only this row's menu and leaves the adapter's openOptionLayout
                // field untouched.
                holder.binding.optionLayout.setVisibility(View.GONE);
                break;
            case 1:
                // Code 1 hides whichever menu the adapter last opened, which may belong to another
                // row.
                if (holder.adapter.openOptionLayout != null && holder.adapter.openOptionLayout.getVisibility() == View.VISIBLE) {
                    holder.adapter.openOptionLayout.setVisibility(View.GONE);
                }
                break;
            case 2: {
                // At most one menu is open at a time: the one opened before is hidden before this
                // row's menu becomes openOptionLayout.
                if (holder.adapter.openOptionLayout != null && holder.adapter.openOptionLayout.getVisibility() == View.VISIBLE) {
                    holder.adapter.openOptionLayout.setVisibility(View.GONE);
                }

                holder.adapter.openOptionLayout = holder.binding.optionLayout;
                holder.adapter.openOptionLayout.setVisibility(View.VISIBLE);

                // The position is checked against the model list before indexing, because
                // getAdapterPosition can lag behind list changes, and is -1 for a removed row.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && holder.adapter.models.size() > holder.getAdapterPosition()) {
                    holder.dismissNotification(holder.getAdapterPosition());
                    // timerModel is captured here and later used by delete (code 4) and edit (code
                    // 5), so those act on the row the menu was opened for.
                    holder.timerModel = (TimerListModel) holder.adapter.models.get(holder.getAdapterPosition());
                    // State 1 is the running state; edit and delete stay hidden while running.
                    if (holder.state == 1) {
                        holder.binding.tvEditTime.setVisibility(View.GONE);
                        holder.binding.tvDelete.setVisibility(View.GONE);
                    }else {
                        holder.binding.tvEditTime.setVisibility(View.VISIBLE);
                        holder.binding.tvDelete.setVisibility(View.VISIBLE);
                    }

                    // A timer with time left in the shared array keeps edit hidden even when not
                    // running, overriding the choice above.
                    if (TimerAdapter.remainingMillis[holder.getAdapterPosition()] > 0L) {
                        holder.binding.tvEditTime.setVisibility(View.GONE);
                    }else {
                        holder.binding.tvEditTime.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 3:
                // Every step below indexes models and the shared arrays with this position, so a
                // detached row does nothing.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) break;
                Bundle params = new Bundle();
                params.putString("Button", "Full screen");
                holder.adapter.analytics.logEvent(params, "Timer");

                // Ticking stops before the full-screen activity starts, so this row no longer
                // updates its progress bar.
                if (holder.tickHandler != null) holder.tickHandler.removeCallbacks(holder.tickRunnable);
                // The whole shared arrays are passed along with this row's model, remaining time
                // and state, not just this row's entries.
                holder.adapter.context.startActivity(new Intent(holder.adapter.context, FullScreenTimerActivity.class)
                        .putExtra("timer_model", (Serializable) holder.adapter.models.get(holder.getAdapterPosition()))
                        .putExtra("timerDuration", holder.remainingMillis)
                        .putExtra("timer_state", holder.state)
                        .putExtra("position", holder.getAdapterPosition())
                        .putExtra("millisLeft", TimerAdapter.remainingMillis)
                        .putExtra("timerRunning", TimerAdapter.running)
                        .putExtra("endTime", TimerAdapter.endTimes)
                        .putExtra("timer_title", ((TimerListModel)holder.adapter.models.get(holder.getAdapterPosition())).getTimerTitle()));
                // The full-screen index is recorded before the pause below, using the same
                // position that was passed as an extra.
                StartApplication.setIndexOfFullScreenTimer(holder.getAdapterPosition());

                // A running timer (state 1) is paused and flagged as resumed; a timer in any other
                // state is left as it is.
                if (holder.state == 1) {
                    holder.pauseTimer();
                    holder.resumed = true;
                }
                holder.binding.optionLayout.setVisibility(View.GONE);
                break;
            case 4:
                Bundle params1 = new Bundle();
                params1.putString("Button", "Delete Timer");
                holder.adapter.analytics.logEvent(params1, "Timer");

                // The database row is deleted first, by timer id. This row's countdown and
                // notification are then cancelled, and the shared arrays and model list are
                // trimmed 700 ms later by TimerActionRunnable.
                ClockDatabase clockDatabase = MainActivity.clockDatabase;
                int id = holder.timerModel.getId();
                String where = "TIMER_ID=" + id;
                clockDatabase.database.delete("TIMER_TABLE", where, null);
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    holder.cancelNotification(holder.getAdapterPosition());
                    if (TimerAdapter.timers[holder.getAdapterPosition()] != null) TimerAdapter.timers[holder.getAdapterPosition()].cancel();
                }

                // Action 1 of TimerActionRunnable selects its delete steps.
                new Handler(Looper.getMainLooper()).postDelayed(new TimerActionRunnable(holder, 1), 700L);

                holder.binding.optionLayout.setVisibility(View.GONE);
                break;
            case 5: {
                Bundle params2 = new Bundle();
                params2.putString("Button", "Edit Timer");
                holder.adapter.analytics.logEvent(params2, "Timer");

                TimerListModel timerModel = holder.timerModel;
                // The clicked position is stored on the fragment before launching, so the edit
                // result can be applied to this row.
                holder.adapter.fragment.clickedPosition = holder.getAdapterPosition();
                // The result is handled through editLauncher, which the fragment owns, and not in
                // this listener.
                holder.adapter.fragment.editLauncher.launch(new Intent(holder.adapter.fragment.context, TimerAddActivity.class)
                        .putExtra("from_activity", TimerFragment.class.getSimpleName())
                        .putExtra("TIMER_ID", timerModel.getId())
                        .putExtra("preset_time", timerModel.getTimerTime())
                        .putExtra("timer_title", timerModel.getTimerTitle()));
                break;
            }
            case 6: {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) break;
                // Ignore taps that come within 800 ms of the previous one
                if (SystemClock.elapsedRealtime() - holder.lastClickMillis < 800L) break;
                holder.lastClickMillis = SystemClock.elapsedRealtime();

                Bundle params3 = CommonHelpers.bundleOf("Button", "Start Timer");
                holder.adapter.analytics.logEvent(params3, "Timer");

                // State 1 is the running state, so this branch pauses.
                if (holder.state == 1) {
                    if (!holder.binding.resetBtn.isClickable()) {
                        holder.binding.resetBtn.setClickable(true);
                        holder.binding.resetBtn.setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.black));
                    }
                    holder.pauseTimer();
                    holder.resumed = true;
                    // The flag is cleared before saving, so the saved "timerRunning" string
                    // already shows this timer as stopped when it is read back below.
                    TimerAdapter.running[holder.getAdapterPosition()] = false;
                    if (holder.tickHandler != null) holder.tickHandler.removeCallbacks(holder.tickRunnable);
                    if (TimerAdapter.timers[holder.getAdapterPosition()] != null) TimerAdapter.timers[holder.getAdapterPosition()].cancel();
                    if (HelperUtil.isMyServiceRunning(holder.adapter.context, TimerNotiService.class)) holder.adapter.context.stopService(new Intent(holder.adapter.context, TimerNotiService.class));

                    holder.dismissNotification(holder.getAdapterPosition());
                    holder.cancelNotification(holder.getAdapterPosition());

                    // Arrays.toString writes a bracketed, comma-and-space separated list such as
                    // "[5000, 0]", and the parse below depends on that format.
                    StartApplication.editor.putString("millisLeft", Arrays.toString(TimerAdapter.remainingMillis));
                    StartApplication.editor.putString("timerRunning", Arrays.toString(TimerAdapter.running));
                    StartApplication.editor.putString("endTime", Arrays.toString(TimerAdapter.endTimes));
                    StartApplication.editor.commit();

                    // Removing the brackets and splitting on ", " reverses Arrays.toString.
                    // Example: "[false, true, false]" gives {"false", "true", "false"}, so newPos
                    // becomes 1. The default "0" gives a single entry that never equals "true".
                    String[] savedRunning = StartApplication.sharedPreferences.getString("timerRunning", "0").replaceAll("[\\[\\]]", "").split(", ");
                    int newPos = holder.getAdapterPosition();

                    boolean anyRunning = false;
                    for (int i = 0; i < savedRunning.length; i++) {
                        if (savedRunning[i].equals("true")) {
                            anyRunning = true;
                            newPos = i;
                            break;
                        }
                    }

                    // With nothing running, every countdown is cancelled and the notification
                    // service is stopped.
                    if (!anyRunning) {
                        for (int i = 0; i < TimerAdapter.timers.length; i++) {
                            if (TimerAdapter.timers[i] != null) TimerAdapter.timers[i].cancel();
                        }
                        holder.cancelNotification(holder.getAdapterPosition());
                        holder.adapter.context.stopService(new Intent(holder.adapter.context, TimerNotiService.class));
                    }else {
                        // Otherwise the notification moves to the first running timer, which may
                        // be a different row. TimerNotificationRunnable starts the service for
                        // that position after 1000 ms.
                        if (StartApplication.getInstance().getShowTimerNotification()) {
                            StartApplication.getInstance().setTimerNotificationPosition(newPos);
                            new Handler(Looper.getMainLooper()).postDelayed(new TimerNotificationRunnable(holder, newPos, 1), 1000L);
                        }
                    }

                    holder.showEndTime(holder.remainingMillis);
                    holder.binding.tvFullTime.setTextColor(holder.adapter.context.getResources().getColor(R.color.foreground_color));
                    holder.updateButtonText();

                    holder.binding.tvFullTime.setTextColor(holder.adapter.context.getResources().getColor(R.color.foreground_color));
                } else {
                    try {
                        holder.binding.tvTimer.getText().toString().equals(String.format(Locale.US, "%s:%s:%s", new Object[]{"00", "00", "00"}));
                        // A stopped timer is handed to the reset button's own click handler
                        // instead of onPlayClick; the break leaves the whole case, skipping the
                        // colour change below.
                        if (holder.stopped) {
                            holder.binding.resetBtn.performClick();
                            break;
                        }
                        // Any exception thrown here or by the reset click above is printed and
                        // swallowed. When it is swallowed, the colour change below still runs.
                        holder.onPlayClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    holder.binding.tvFullTime.setTextColor(holder.adapter.context.getResources().getColor(R.color.black));
                }
                break;
            }
            default:
                // The default branch is reset. Like the branches above, it needs a live position
                // because it indexes the shared arrays directly.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) break;
                Bundle params4 = new Bundle();
                params4.putString("Button", "Reset Timer");
                holder.adapter.analytics.logEvent(params4, "Timer");

                if (HelperUtil.isMyServiceRunning(holder.adapter.context, TimerNotiService.class)) holder.adapter.context.stopService(new Intent(holder.adapter.context, TimerNotiService.class));
                holder.stopped = false;
                holder.binding.tvFullTime.setText("");
                holder.dismissNotification(holder.getAdapterPosition());

                // There are two reset paths. When a countdown object exists for this position, the
                // holder is reloaded from its model, the countdown is cancelled and a
                // "reset_timer" local broadcast carries the timer id. Without one, only the holder
                // and the arrays are reset.
                if (TimerAdapter.timers[holder.getAdapterPosition()] != null) {
                    holder.resumed = false;
                    holder.loadTimerFromModel(holder.getAdapterPosition());

                    TimerAdapter.running[holder.getAdapterPosition()] = false;
                    // holder.remainingMillis is read after loadTimerFromModel, so the end time
                    // uses whatever that call left in it. For example, now 1,000,000 ms and 60,000
                    // ms remaining gives 1,060,000.
                    TimerAdapter.endTimes[holder.getAdapterPosition()] = System.currentTimeMillis() + holder.remainingMillis;
                    TimerAdapter.startTimes[holder.getAdapterPosition()] = 0L;
                    // A zero here is what lets code 2 show the edit option again for this row.
                    TimerAdapter.remainingMillis[holder.getAdapterPosition()] = 0L;

                    TimerAdapter.timers[holder.getAdapterPosition()].cancel();
                    if (holder.tickHandler != null) {
                        holder.tickHandler.removeCallbacks(holder.tickRunnable);
                    }
                    holder.resetTimer(holder.getAdapterPosition());

                    holder.cancelNotification(holder.getAdapterPosition());

                    Intent intent = new Intent("reset_timer");
                    intent.putExtra("notification_id", ((TimerListModel)holder.adapter.models.get(holder.getAdapterPosition())).getId());
                    LocalBroadcastManager.getInstance(holder.adapter.context).sendBroadcast(intent);
                }else {
                    holder.cancelNotification(holder.getAdapterPosition());
                    holder.resetTimer(holder.getAdapterPosition());
                    TimerAdapter.running[holder.getAdapterPosition()] = false;
                    // In this path resetTimer runs before the end time is computed, so the end
                    // time uses the holder's value after that reset.
                    TimerAdapter.endTimes[holder.getAdapterPosition()] = System.currentTimeMillis() + holder.remainingMillis;
                    TimerAdapter.remainingMillis[holder.getAdapterPosition()] = 0L;
                }

                StartApplication.editor.putString("millisLeft", Arrays.toString(TimerAdapter.remainingMillis));
                StartApplication.editor.putString("timerRunning", Arrays.toString(TimerAdapter.running));
                StartApplication.editor.putString("endTime", Arrays.toString(TimerAdapter.endTimes));
                StartApplication.editor.commit();

                // This is the same read-back and first-running search as in the pause path. Here
                // the runnable gets action 0, but both of its actions take the same steps.
                String[] savedRunning = StartApplication.sharedPreferences.getString("timerRunning", "0").replaceAll("[\\[\\]]", "").split(", ");
                int newPos = holder.getAdapterPosition();

                boolean anyRunning = false;
                for (int i = 0; i < savedRunning.length; i++) {
                    if (savedRunning[i].equals("true")) {
                        anyRunning = true;
                        newPos = i;
                        break;
                    }
                }

                if (!anyRunning) {
                    for (int i = 0; i < TimerAdapter.timers.length; i++) {
                        if (TimerAdapter.timers[i] != null) TimerAdapter.timers[i].cancel();
                    }
                    holder.dismissNotification(holder.getAdapterPosition());
                    holder.cancelNotification(holder.getAdapterPosition());
                    holder.adapter.context.stopService(new Intent(holder.adapter.context, TimerNotiService.class));
                }else {
                    if (StartApplication.getInstance().getShowTimerNotification()) {
                        StartApplication.getInstance().setTimerNotificationPosition(newPos);
                        new Handler(Looper.getMainLooper()).postDelayed(new TimerNotificationRunnable(holder, newPos, 0), 1000L);
                    }
                }
                break;
        }
    }
}
