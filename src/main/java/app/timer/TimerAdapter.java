/*
 * Drives the timer list. Per-timer run state lives in static arrays indexed by list position
 * (running flags, end and remaining times, CountDownTimer handles); the constructor sizes them and
 * TimerViewHolder also reads and writes them. onBindViewHolder picks one of three displays for a
 * row: resume counting when the stored end time is still ahead, show paused when a stored
 * remaining time fits the timer's length, otherwise reset to full length. Rows whose timer id is
 * in StartApplication.nIDs are then force-stopped. onCreateViewHolder builds the row binding by
 * hand and stores the Context that binding needs.
 */
package app.timer;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.teldatix.clockreminder.Model.TimerListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.List;
import java.util.Locale;

import alarm.ui.TimerFragment;
import databinding.ItemTimerBinding;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

public final class TimerAdapter extends RecyclerView.Adapter {
    /**
     * Set by onCreateViewHolder from the parent. onBindViewHolder and TimerViewHolder read it for
     * colors, services and broadcasts, so it is null until the first holder is created.
     */
    public Context context;
    public final List models;
    public final TimerFragment fragment;
    public final FirebaseAnalytics analytics;
    /**
     * Static, so every TimerAdapter instance shares these, and constructing a new adapter replaces
     * the arrays an earlier one used.
     */
    public static boolean[] running;
    /**
     * endTimes holds wall-clock end instants from System.currentTimeMillis; onBindViewHolder
     * refreshes remainingMillis from them for running rows.
     */
    public static long[] endTimes , startTimes, remainingMillis;
    public static CountDownTimer[] timers;
    public CardView openOptionLayout;


    public TimerAdapter(TimerFragment timerFragment, List list) {
        // context is still null here (it is set in onCreateViewHolder), so the fragment's is used.
        analytics = FirebaseAnalytics.getInstance(timerFragment.context);
        this.models = list;
        this.fragment = timerFragment;
        // Each array gets one slot per item present now. An item added later at a higher position
        // fails the length checks in onBindViewHolder and takes the reset branch.
        int size = list.size();
        endTimes = new long[size];
        startTimes = new long[size];
        remainingMillis = new long[size];
        running = new boolean[size];
        timers = new CountDownTimer[size];
    }


    /**
     * Returns a copy of array one element shorter, without the element at index. An index outside
     * the array returns the same array object. Example: {5, 7, 9} with index 1 gives {5, 9}.
     */
    public static long[] removeAt(long[] array, int index) {
        if (index < 0 || index >= array.length) {
            return array;
        }

        long[] newArray = new long[array.length - 1];

        int newIndex = 0;
        // newIndex advances only for kept elements, packing the survivors in their original order.
        for (int i = 0; i < array.length; i++) {
            if (i != index) {
                newArray[newIndex++] = array[i];
            }
        }

        return newArray;
    }

    @Override
    public final int getItemCount() {
        return this.models.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Each position is its own view type, so a recycled holder is only handed back to the
        // position it was created for.
        return i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimerViewHolder viewHolder = (TimerViewHolder) holder;

        // Closes any option card left open on a recycled holder at every bind.
        viewHolder.binding.optionLayout.setVisibility(View.GONE);

        TimerListModel model = (TimerListModel) models.get(position);
        String time = model.getTimerTime();
        // The time string needs at least three colon-separated parts; fewer throw
        // ArrayIndexOutOfBoundsException here.
        String[] parts = time.split(":");
        String hours = parts[0], minutes = parts[1], seconds = parts[2];

        ItemTimerBinding binding = viewHolder.binding;
        binding.tvLabel.setText(model.getTimerTitle());
        // The parts are rejoined unchanged, so the text keeps whatever padding the model's string
        // has.
        String formattedTime = String.format(Locale.US, "%s:%s:%s", hours, minutes, seconds);
        binding.tvTimer.setText(formattedTime);

        // The length check guards positions beyond the arrays sized in the constructor.
        if (running.length > position && running[position]) {

            // Example: endTimes 1,000,050,000 and now 1,000,020,000 leave 30,000 ms.
            remainingMillis[position] = endTimes[position] - System.currentTimeMillis();

            // The timer ran out while the row was not bound: clamp to zero, clear its running flag
            // and make reset usable again.
            if (remainingMillis[position] <= 0) {
                remainingMillis[position] = 0;
                running[position] =  false;
                binding.resetBtn.setClickable(true);
                binding.resetBtn.setTextColor(ContextCompat.getColor(context, R.color.black));
            } else {

                // While a timer counts down, reset is made unclickable and recoloured.
                binding.resetBtn.setClickable(false);
                binding.resetBtn.setTextColor(ContextCompat.getColor(context, R.color.foreground_color));

                viewHolder.state = 1;
                viewHolder.remainingMillis = remainingMillis[position];

                binding.lottieTimer.playAnimation();
                viewHolder.state = 1;
                viewHolder.updateButtonText();

                String timerStr = model.getTimerTime();
                String[] timeParts = timerStr.split(":");
                String hh = timeParts[0], mm = timeParts[1], ss = timeParts[2];
                long ssNum = Long.parseLong(ss);
                long mmNum = Long.parseLong(mm);
                long hhNum = Long.parseLong(hh);
                // Example: "01:02:03" gives (3600 + 120 + 3) * 1000 = 3,723,000 ms as the ring's
                // maximum.
                long totalMillis = (hhNum * 3600 + mmNum * 60 + ssNum) * 1000;
                binding.circularProgressBar.setProgressMax(totalMillis);

                // Ticking starts first. startCountDown then schedules the alarm again and stores a
                // new CountDownTimer in this position's slot.
                viewHolder.startTicking();

                viewHolder.startCountDown(position);
            }
        } else {
            // Not running: a stored remaining time no larger than HelperUtil.timeConversion of the
            // model's time shows the row paused. A zero entry, as the constructor leaves it, takes
            // this branch whenever that conversion is not negative.
            if (remainingMillis.length > position && remainingMillis[position] <= HelperUtil.timeConversion(((TimerListModel) models.get(position)).getTimerTime())) {

                if (remainingMillis[position] <= 0) {
                    // Nothing is left to resume, so the paused row shows the converted full length
                    // instead.
                    viewHolder.remainingMillis = HelperUtil.timeConversion(((TimerListModel) models.get(position)).getTimerTime());

                } else {


                    viewHolder.remainingMillis = remainingMillis[position];

                }
                // pauseTimer sets state 2, cancels any CountDownTimer at the holder's adapter
                // position and prints remainingMillis.
                viewHolder.pauseTimer();


                viewHolder.updateButtonText();

                String timerStr = model.getTimerTime();
                String[] timeParts = timerStr.split(":");
                String hh = timeParts[0], mm = timeParts[1], ss = timeParts[2];
                long ssNum = Long.parseLong(ss);
                long mmNum = Long.parseLong(mm);
                long hhNum = Long.parseLong(hh);
                long totalMillis = (hhNum * 3600 + mmNum * 60 + ssNum) * 1000;
                binding.circularProgressBar.setProgressMax(totalMillis);
                // Progress uses the same remainingMillis the text shows, against the parsed full
                // length as maximum.
                binding.circularProgressBar.setProgress(viewHolder.remainingMillis);
            } else {

                binding.resetBtn.setClickable(true);
                binding.resetBtn.setTextColor(ContextCompat.getColor(context, R.color.black));

                // resetTimer reloads the full length from the model and sets state 0; any timer
                // still held for this position is then cancelled.
                viewHolder.resetTimer(position);
                if (timers.length > position && timers[position] != null) {
                    timers[position].cancel();
                }
            }

        }

        // A timer's notification id is its model id plus HelperUtil._timer_id_increase_10000, the
        // same id startCountDown schedules and dismissNotification cancels. forceStop runs once
        // for each matching entry.
        for (int id : StartApplication.nIDs) {
            if (model.getId() + HelperUtil._timer_id_increase_10000 == id) {
                TimerViewHolder.forceStop(viewHolder);
            }
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved here because onBindViewHolder needs a Context for colors. RecyclerView creates a
        // holder before binding it, so the field is set by then.
        this.context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_timer_list, parent, false);
        // missingId is updated before each lookup, so on failure the exception below can name the
        // absent view.
        int missingId = R.id.circularProgressBar;
        CircularProgressBar circularProgressBar = (CircularProgressBar) ViewBindings.findChildViewById(view, missingId);
        if (circularProgressBar != null) {
            missingId = R.id.clTimerView;
            ConstraintLayout clTimerView = (ConstraintLayout) ViewBindings.findChildViewById(view, missingId);
            if (clTimerView != null) {
                missingId = R.id.lottieTimer;
                LottieAnimationView lottieTimer = (LottieAnimationView) ViewBindings.findChildViewById(view, missingId);
                if (lottieTimer != null) {
                    missingId = R.id.optionLayout;
                    CardView optionLayout = (CardView) ViewBindings.findChildViewById(view, missingId);
                    if (optionLayout != null) {
                        missingId = R.id.playBtn;
                        TextView playBtn = (TextView) ViewBindings.findChildViewById(view, missingId);
                        if (playBtn != null) {
                            missingId = R.id.popupMainLayout;
                            RelativeLayout popupMainLayout = (RelativeLayout) ViewBindings.findChildViewById(view, missingId);
                            if (popupMainLayout != null) {
                                missingId = R.id.resetBtn;
                                TextView resetBtn = (TextView) ViewBindings.findChildViewById(view, missingId);
                                if (resetBtn != null) {
                                    missingId = R.id.resetPlayLayout;
                                    LinearLayout resetPlayLayout = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                                    if (resetPlayLayout != null) {
                                        missingId = R.id.threeDotsTimer;
                                        ImageView threeDotsTimer = (ImageView) ViewBindings.findChildViewById(view, missingId);
                                        if (threeDotsTimer != null) {
                                            missingId = R.id.tvDelete;
                                            TextView tvDelete = (TextView) ViewBindings.findChildViewById(view, missingId);
                                            if (tvDelete != null) {
                                                missingId = R.id.tvEditTime;
                                                TextView tvEditTime = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                if (tvEditTime != null) {
                                                    missingId = R.id.tvFullScreen;
                                                    TextView tvFullScreen = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                    if (tvFullScreen != null) {
                                                        missingId = R.id.tvFullTime;
                                                        TextView tvFullTime = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                        if (tvFullTime != null) {
                                                            missingId = R.id.tvLabel;
                                                            TextView tvLabel = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                            if (tvLabel != null) {
                                                                missingId = R.id.tvTimer;
                                                                TextView tvTimer = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                                if (tvTimer != null) {
                                                                    // The inflated root is cast to FrameLayout, so the
                                                                    // layout's root element has to be one.
                                                                    ItemTimerBinding itemTimerBinding = new ItemTimerBinding(
                                                                            (FrameLayout) view,
                                                                            circularProgressBar,
                                                                            lottieTimer,
                                                                            optionLayout,
                                                                            playBtn,
                                                                            resetBtn,
                                                                            threeDotsTimer,
                                                                            tvDelete,
                                                                            tvEditTime,
                                                                            tvFullScreen,
                                                                            tvFullTime,
                                                                            tvLabel,
                                                                            tvTimer
                                                                    );
                                                                    // The holder attaches all of its click listeners in
                                                                    // its constructor.
                                                                    return new TimerViewHolder(this, itemTimerBinding);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // missingId still holds the id of the view whose lookup failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
