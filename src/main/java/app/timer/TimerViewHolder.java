/*
 * Runs one timer row. It parses the model's colon-separated time into milliseconds, shows the
 * remaining time and the clock time at which the timer ends, and moves the row through start,
 * running, paused and stopped using state, whose value picks the play button label. onPlayClick is
 * the main path: it cancels any old CountDownTimer, dismisses notifications, resumes from
 * TimerAdapter.remainingMillis or starts from the full length, starts ticking and the countdown,
 * and saves the adapter's arrays to shared preferences. Per-row data sits in TimerAdapter's static
 * arrays, indexed by the passed position or getAdapterPosition.
 */
package app.timer;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.Model.TimerListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Receiver.AllAlarmReceiver;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.service.TimerNotiService;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import databinding.ItemTimerBinding;
import androidx.core.content.ContextCompat;
import vibration.VibrationHolder;

public final class TimerViewHolder extends RecyclerView.ViewHolder {
    public final ItemTimerBinding binding;
    /**
     * onPlayClick sets resumed when it continues from a stored value, which makes it skip
     * reloading the full length. forceStop sets stopped and dismissNotification clears it.
     */
    public boolean resumed, stopped;
    /**
     * remainingMillis is this row's working countdown value. totalMillis is the full length: only
     * onPlayClick's fresh-start branch sets it, and startCountDown compares against it.
     */
    public long remainingMillis = 0, totalMillis, lastClickMillis;
    public byte state = 0; // 0 = Start, 1 = Pause, 2 = Resume, 3 = Stop
    public String minutes, hours;
    /**
     * startTicking and forceStop create these on the main looper.
     */
    public Handler tickHandler, blinkHandler;
    public TimerTickRunnable tickRunnable, blinkRunnable;
    public TimerListModel timerModel;
    public final TimerAdapter adapter ;



    /**
     * Each clickable view gets its own TimerClickListener action code, 0 through 7.
     */
    public TimerViewHolder(TimerAdapter adapter, ItemTimerBinding itemTimerBinding) {
        super(itemTimerBinding.rootView);
        binding = itemTimerBinding;
        this.adapter = adapter;
        binding.optionLayout.setOnClickListener(new TimerClickListener(this, 0));
        binding.rootView.setOnClickListener(new TimerClickListener(this, 1));
        binding.threeDotsTimer.setOnClickListener(new TimerClickListener(this, 2));
        binding.tvFullScreen.setOnClickListener(new TimerClickListener(this, 3));
        binding.tvDelete.setOnClickListener(new TimerClickListener(this, 4));
        binding.tvEditTime.setOnClickListener(new TimerClickListener(this, 5));
        binding.playBtn.setOnClickListener(new TimerClickListener(this, 6));
        binding.resetBtn.setOnClickListener(new TimerClickListener(this, 7));
    }

    /**
     * Marks the row stopped and runs the force-stop tick once at once; dismissNotification later
     * clears stopped and removes blinkRunnable from blinkHandler.
     */
    public static void forceStop(TimerViewHolder holder) {
        holder.stopped = true;
        holder.state = 3; // Set "Stop" state
        holder.blinkHandler = new Handler(Looper.getMainLooper());
        holder.blinkRunnable = new TimerTickRunnable(holder, 1); // 1 = forceStop
        holder.blinkRunnable.run();
        holder.updateButtonText();
    }

    /**
     * Sets timerModel, hours, minutes and remainingMillis, but leaves totalMillis untouched.
     * Example: "00:05:30" gives 330,000 ms.
     */
    public void loadTimerFromModel(int position) {
        timerModel = (TimerListModel) adapter.models.get(position);
        String[] parts = timerModel.getTimerTime().split(":");
        String hh = parts[0], mm = parts[1], ss = parts[2];
        hours = hh;
        minutes = mm;

        long sNum = Long.parseLong(ss);
        long mNum = Long.parseLong(mm);
        long hNum = Long.parseLong(hh);

        remainingMillis = (hNum * 3600 + mNum * 60 + sNum) * 1000;
    }


    public void showRemainingTime(long millis) {
        // Milliseconds are truncated and hours wrap at 24. Example: 90,061,500 ms is 90,061 s,
        // which shows as 01:01:01 because 25 hours wrap to 1.
        long totalSeconds = millis / 1000;

        int seconds = (int) totalSeconds % 60;
        int minutes = (int) (totalSeconds / 60 % 60);
        int hours = (int) (totalSeconds / 3600 % 24);

        String text = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        binding.tvTimer.setText(text);
    }

    public void showEndTime(long remainingMillis) {
        // Example: at 14:05 with 600,000 ms left this shows 14:15, or 02:15 PM in 12-hour mode
        // with an English locale.
        long endTime = System.currentTimeMillis() + remainingMillis;

        SimpleDateFormat formatter = StartApplication.startApp.get24HourFormat()
                ? new SimpleDateFormat("HH:mm", Locale.getDefault()) // 24-hour format
                : new SimpleDateFormat("hh:mm aa", Locale.getDefault()); // 12-hour with AM/PM

        String stopTime = formatter.format(new Date(endTime));
        binding.tvFullTime.setText(stopTime);
    }

    public void cancelNotification(int position) {
        // TimerNotiService is stopped only when the position it was told to follow is this one.
        boolean timerOn = StartApplication.getInstance().getTimerNotificationPosition() == position;
        if (timerOn) {
            adapter.context.stopService(new Intent(adapter.context, TimerNotiService.class));
        }
        // NO_POSITION skips the alarm and notification cleanup, which needs the model.
        if (position != RecyclerView.NO_POSITION) {
            TimerListModel model = (TimerListModel) adapter.models.get(position);
            int baseId = model.getId() + HelperUtil._timer_id_increase_10000;

            HelperUtil.cancelAlarm(adapter.context, baseId);

            NotificationManager notificationManager = (NotificationManager) adapter.context.getSystemService(Context.NOTIFICATION_SERVICE);
            // baseId minus the offset is the plain model id, so this cancels the notification
            // posted under that id.
            notificationManager.cancel(baseId - HelperUtil._timer_id_increase_10000);
            notificationManager.cancel(987);
        }
    }

    public void resetTimer(int position) {
        // Rewinds the animation to its first frame before pausing, so the next play starts from
        // the beginning.
        binding.lottieTimer.setProgress(0);
        binding.lottieTimer.pauseAnimation();
        state = 0;
        updateButtonText();
        loadTimerFromModel(position);
        showRemainingTime(remainingMillis);
        // The ring is set to the full length just loaded.
        binding.circularProgressBar.setProgress(remainingMillis);
    }

    public void pauseTimer() {
        binding.lottieTimer.pauseAnimation();
        state = 2;
        updateButtonText();
        // The holder has to be bound: otherwise getAdapterPosition returns NO_POSITION and the
        // array access throws.
        int index = getAdapterPosition();
        if (TimerAdapter.timers[index] != null) {
            TimerAdapter.timers[index].cancel();
        }
        showRemainingTime(remainingMillis);
    }


    public void startCountDown(int position) {
        timerModel = (TimerListModel) adapter.models.get(position);
        // The alarm gets now plus remainingMillis before the padding below, so a padded start
        // stores an end time one second after the alarm. Example: 60,000 ms left with total 60,000
        // puts the alarm at now+60,000 and endTimes at now+61,000.
        long endTimeMillis = System.currentTimeMillis() + remainingMillis;

        HelperUtil.setTimerAlarm(
                adapter.context,
                timerModel.getId() + HelperUtil._timer_id_increase_10000,
                endTimeMillis,
                position
        );

        // A timer started from its full length gets one extra second
        if (remainingMillis == totalMillis) {
            remainingMillis = remainingMillis + 1000;
        }

        TimerAdapter.endTimes[position] = System.currentTimeMillis() + remainingMillis;

        // The new timer replaces whatever handle this slot held; onPlayClick cancels the old one
        // before calling here.
        TimerAdapter.timers[position] = new TimerCountDown(this, remainingMillis, position);
        TimerAdapter.timers[position].start();
    }


    public void dismissNotification(int position) {
        // Only forceStop sets blinkHandler in this class; removing blinkRunnable drops any blink
        // step still queued.
        if (blinkHandler != null) {
            stopped = false;
            blinkHandler.removeCallbacks(blinkRunnable);
        }
        TimerListModel model = (TimerListModel) adapter.models.get(position);
        // The same dismiss broadcast AlarmItemClickListener sends for alarms, but carrying the
        // offset timer id.
        Intent intent = new Intent(adapter.context, AllAlarmReceiver.class);
        intent.setAction(adapter.context.getString(R.string._dismiss_notification));
        intent.putExtra("click", "Dismiss");
        intent.putExtra("before_15min_notification", false);
        intent.putExtra("notification_id", model.getId() + HelperUtil._timer_id_increase_10000);
        adapter.context.sendBroadcast(intent);

        NotificationManager notificationManager = (NotificationManager) adapter.context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(model.getId() + HelperUtil._timer_id_increase_10000);
        notificationManager.cancel(model.getId());
        notificationManager.cancel(987);
    }

    public void startTicking() {
        // Removes anything tickRunnable still has queued on the old handler before both are
        // replaced. The new runnable then runs once immediately on the calling thread.
        if (tickHandler != null) {
            tickHandler.removeCallbacks(tickRunnable);
        }
        tickHandler = new Handler(Looper.getMainLooper());
        tickRunnable = new TimerTickRunnable(this, 0); // 0 indicates ticking mode
        tickRunnable.run();
    }


    public void onPlayClick() {
         // Stops the old countdown for this row before startCountDown replaces it.
         if(TimerAdapter.timers.length >getAdapterPosition() && TimerAdapter.timers[getAdapterPosition()] != null){
             TimerAdapter.timers[getAdapterPosition()].cancel();
         }
        binding.resetBtn.setClickable(false);
        int color = ContextCompat.getColor(adapter.context, R.color.foreground_color);
        binding.resetBtn.setTextColor(color);
        dismissNotification(getAdapterPosition());

        // Resumes when the stored remaining time is positive and within HelperUtil.timeConversion
        // of the model's time; otherwise starts fresh from the parsed full length.
        if(TimerAdapter.remainingMillis[getAdapterPosition()] > 0 && TimerAdapter.remainingMillis[getAdapterPosition()] <= HelperUtil.timeConversion(((TimerListModel) adapter.models.get(getAdapterPosition())).getTimerTime())){
            remainingMillis = TimerAdapter.remainingMillis[getAdapterPosition()]; // Resume from stored value
            resumed = true;
        }else{
            timerModel = (TimerListModel) adapter.models.get(getAdapterPosition());
            TimerAdapter.running[getAdapterPosition()] = true;
            adapter.fragment.onTimerStarted();
            String time = timerModel.getTimerTime();
            String[] parts = time.split(":");
            String hh = parts[0], mm = parts[1], ss = parts[2];
            hours = hh;
            minutes = mm;
            long ssNum = Long.parseLong(ss);
            long mmNum = Long.parseLong(mm);
            long hhNum = Long.parseLong(hh);
            // Example: "00:01:30" gives totalMillis 90,000, which also becomes the ring's maximum.
            totalMillis = (hhNum * 3600 + mmNum * 60 + ssNum) * 1000;
            binding.circularProgressBar.setProgressMax(totalMillis);
        }
        binding.lottieTimer.playAnimation();
        state = 1;
        updateButtonText();
        // A fresh start reloads remainingMillis to the full length, equal to totalMillis, so
        // startCountDown adds its extra second: 90,000 becomes 91,000.
        if(!resumed )
            loadTimerFromModel(getAdapterPosition());

        // With timer notifications on, this stops the old service, records this position for the
        // new one, and stops vibration and any playing sound before the delayed restart below.
        if (StartApplication.getInstance().getShowTimerNotification()) {
            if (HelperUtil.isMyServiceRunning(adapter.context, TimerNotiService.class))
            {
                adapter.context.stopService(new Intent(adapter.context, TimerNotiService.class));
            }
            StartApplication.getInstance().setTimerNotificationPosition(getAdapterPosition());

            VibrationHolder.cancelVibration();
            try {
                if (StartApplication.mediaPlayer != null) {
                    if (StartApplication.mediaPlayer.isPlaying()) {
                        StartApplication.mediaPlayer.stop();
                        StartApplication.mediaPlayer.release();
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                StartApplication.mediaPlayer.release();
                StartApplication.mediaPlayer = null;
            }

            // TimerActionRunnable action 0 runs one second later, after the old service has been stopped.
            new Handler(Looper.getMainLooper()).postDelayed(new TimerActionRunnable(this, 0), 1000);


        }
        startTicking();

        startCountDown(getAdapterPosition());


        // The arrays are stored as Arrays.toString text: {0, 91000} becomes "[0, 91000]". commit
        // writes synchronously.
        if (TimerAdapter.running != null) {
            TimerAdapter.running[getAdapterPosition()] = true;
            StartApplication.editor.putString("millisLeft", Arrays.toString(TimerAdapter.remainingMillis));
            StartApplication.editor.putString("timerRunning", Arrays.toString(TimerAdapter.running));
            StartApplication.editor.putString("endTime", Arrays.toString(TimerAdapter.endTimes));
            StartApplication.editor.commit();
        }
        // Uses remainingMillis after startCountDown, so it includes any extra second that method
        // added.
        showEndTime(remainingMillis);

        int blackColor = adapter.context.getResources().getColor(R.color.black);
        binding.tvFullTime.setTextColor(blackColor);

    }


    /**
     * A state outside 0 to 3 leaves the label unchanged. Every call also recomputes the end-time
     * text from the current clock and remainingMillis.
     */
    public void updateButtonText() {
        if (state == 0) {
            binding.playBtn.setText(R.string._start);
        } else if (state == 1) {
            binding.playBtn.setText(R.string.pause);
        } else if (state == 2) {
            binding.playBtn.setText(R.string._resume);
        } else if (state == 3) {
            binding.playBtn.setText(R.string.stop);
        }
        showEndTime(remainingMillis);
    }

}
